/*
 * Declares calls to show a wait dialog with default text, a string resource or given text, each
 * returning the dialog, plus one to hide it.
 */
package com.security.huzhou.interf;

import android.app.ProgressDialog;

/** 基础的对话框接口 */
public interface DialogControl {
  public ProgressDialog showWaitDialog();

  public ProgressDialog showWaitDialog(int resid);

  public ProgressDialog showWaitDialog(String text);

  public void hideWaitDialog();
}
