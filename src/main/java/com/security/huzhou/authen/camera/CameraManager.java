/*
 * Owns the device camera for face capture as a process-wide singleton: init creates it once,
 * openDriver opens the front camera on a preview surface, and startPreview and stopPreview control
 * the stream. requestPreviewFrame arms a one-shot callback that sends the next frame to a handler
 * and also keeps it in lastFrame. saveLastFrame later converts that frame, rotates it and writes
 * it as JPEG through saveFrame. The preview, focus and save calls need openDriver first;
 * closeDriver releases the camera so it can be opened again.
 */
package com.security.huzhou.authen.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机管理：打开前置摄像头，按需把单帧预览数据交给指定的 Handler
 */
public final class CameraManager {

    /**
     * Set by init; get returns null until init has run.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private Rect framingRect;
    private Handler previewHandler;
    private int previewMessage;
    private byte[] lastFrame;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Kept even when no handler is waiting, so saveLastFrame always works on the latest
            // one-shot frame.
            lastFrame = data;
            if (previewHandler != null) {
                previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data).sendToTarget();
                // Cleared after one send, so each request yields a single message.
                previewHandler = null;
            }
        }
    };

    public static void init(Context context) {
        // Later calls are ignored and the first context stays.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Does nothing if already open; the preview size is read once here and used by every
            // later frame message and save.
            camera = Camera.open(frontCameraId());
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
        // Also drops any pending frame request.
        previewHandler = null;
    }

    /**
     * 下一帧预览数据以 message 发给 handler：obj 为 NV21 数据，arg1/arg2 为宽高
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Ignored while the camera is closed, so no message is sent then.
        if (camera != null) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(final Handler handler, final int message) {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // The message's obj is the Boolean focus result.
                handler.obtainMessage(message, success).sendToTarget();
            }
        });
    }

    public Rect getFramingRect() {
        // The rectangle covers the whole display, computed on the first call after opening and
        // cached from then on.
        if (camera == null) {
            return null;
        }
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            framingRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        return framingRect;
    }

    /**
     * 把最近一帧预览（前置摄像头）转正后存为 JPEG
     */
    public void saveLastFrame(String path) throws IOException {
        // Needs at least one frame to have arrived; the whole frame is taken and rotated by 270
        // degrees.
        saveFrame(lastFrame, previewSize.width, previewSize.height,
                new Rect(0, 0, previewSize.width, previewSize.height), 270, path);
    }

    /**
     * 截取 NV21 帧中的 area 区域，旋转 degrees 度后存为 JPEG
     */
    public static void saveFrame(byte[] nv21, int width, int height, Rect area, int degrees, String path)
            throws IOException {
        // The array must hold width*height luma bytes followed by interleaved V/U bytes at half
        // resolution, and area must lie inside the frame.
        int[] pixels = new int[area.width() * area.height()];
        for (int row = 0; row < area.height(); row++) {
            int y = area.top + row;
            for (int col = 0; col < area.width(); col++) {
                int x = area.left + col;
                // Each 2x2 block shares one V,U pair: for width 640, height 480, pixel (3,5) reads
                // V at 307200 + 2*640 + 2 = 308482 and U one byte later.
                int uv = width * height + (y >> 1) * width + (x & ~1);
                // Fixed-point conversion scaled by 1024: luma below 16 becomes 0, and each channel
                // is shifted back by 10 bits and clamped to 0..255.
                int luma = 1192 * Math.max((nv21[y * width + x] & 0xff) - 16, 0);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                pixels[row * area.width() + col] = 0xff000000
                        | clamp((luma + 1634 * v) >> 10) << 16
                        | clamp((luma - 833 * v - 400 * u) >> 10) << 8
                        | clamp((luma + 2066 * u) >> 10);
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap bitmap = Bitmap.createBitmap(pixels, area.width(), area.height(), Bitmap.Config.ARGB_8888);
        // The rotated copy replaces the first bitmap; for 90 or 270 degrees its width and height
        // swap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, area.width(), area.height(), matrix, true);
        File file = new File(path);
        // Missing parent folders are created, and the stream is closed even if compression throws.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private static int clamp(int c) {
        return Math.min(255, Math.max(0, c));
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Falls back to camera 0 when no front camera is found.
        return 0;
    }
}
