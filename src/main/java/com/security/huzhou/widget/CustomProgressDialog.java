/*
 * Title-less loading dialog that can only be created through createDialog, which shows it right
 * away and returns it so the caller can change the message or dismiss it.
 */
package com.security.huzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 加载等待框
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * 创建并显示等待框
     */
    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.show();
        return dialog;
    }

    /**
     * Works only on a dialog made by createDialog, because the message view exists only once the
     * content view has been set.
     */
    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_progress_message)).setText(message);
    }
}
