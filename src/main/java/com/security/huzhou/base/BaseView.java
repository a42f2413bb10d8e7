/*
 * Marker interface with no methods, bounding BasePresenter's view type.
 */
package com.security.huzhou.base;

public interface BaseView {
}
