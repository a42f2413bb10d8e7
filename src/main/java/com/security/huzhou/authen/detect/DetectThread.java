/*
 * Runs a background thread with its own message loop that hosts a DeHandler built from decoding
 * hints set up in the constructor: a character set (GBK unless one is given), the allowed barcode
 * formats and a result-point callback. run() resets the shared indicator flags and ball arrays
 * that ViewfinderView reads. It then prepares the looper, creates the handler and releases the
 * latch, so getHandler() callers block until the handler exists.
 */
package com.security.huzhou.authen.detect;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.security.huzhou.config.AppContext;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 该线程是主要的解码线程
 * This thread does all the heavy lifting of decoding the images.
 */
final class DetectThread extends Thread {
    private final CameraActivity activity;
    private final Hashtable<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;
    public static final String BARCODE_BITMAP = "barcode_bitmap";

    AppContext global;
    DetectThread(CameraActivity activity, Vector<BarcodeFormat> decodeFormats,
                 String characterSet, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        global = (AppContext) activity.getApplication();
        handlerInitLatch = new CountDownLatch(1);
        hints = new Hashtable<DecodeHintType, Object>(3);
        // GBK is the default; a non-null characterSet replaces it below, because a second put on
        // the same key overwrites the first.
        hints.put(DecodeHintType.CHARACTER_SET, "GBK");
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            // A null or empty list becomes a new empty Vector, since Hashtable rejects null
            // values.
            decodeFormats = new Vector<BarcodeFormat>();
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // Blocks until run() has created the handler; if the wait is interrupted it ends early
            // and the field may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // 灯球提示刷新
        global.sound1 = true;
        global.sound2 = true;
        global.sound9 = true;
        global.sound10 = true;
        global.sound13 = true;
        global.sound7 = true;

        global.viewRedball = new int[3];
        global.viewGreenball = new int[3];
        global.viewBlueball = new int[3];

        global.showPacMan = false;
       Looper.prepare();
        handler = new DeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
