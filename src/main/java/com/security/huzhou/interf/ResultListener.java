/*
 * Receives a request's outcome as a string: onSuccess gets the response JSON, onFailure a failure
 * string.
 */
package com.security.huzhou.interf;

public interface ResultListener {

    public abstract void onSuccess(String json);

    public abstract void onFailure(String json);
}
