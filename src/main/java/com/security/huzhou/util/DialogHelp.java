/*
 * Factories for common alert dialogs. Each returns an AlertDialog.Builder that has not been shown,
 * so callers can add to it and must call show themselves.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogHelp {

    /**
     * Two-button confirm; a null listener makes that button only dismiss the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message, String buttonText,
                                                       DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, listener);
    }

    /**
     * Single-button message whose button only dismisses, because the listener passed on is null.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, String buttonText) {
        return getMessageDialog(context, message, buttonText, null);
    }

    /**
     * Item list with a cancel button. The listener gets the tapped item's index as which, and
     * tapping an item also dismisses the dialog.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String[] items, String cancelText,
                                                      DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(items, listener)
                .setNegativeButton(cancelText, null);
    }
}
