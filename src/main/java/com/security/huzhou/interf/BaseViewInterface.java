/*
 * Declares parameterless hooks for building a screen's views and loading its data.
 */
package com.security.huzhou.interf;

public interface BaseViewInterface {

  public abstract void initView();

  public abstract void initData();
}
