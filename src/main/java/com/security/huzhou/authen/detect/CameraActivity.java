/*
 * Runs face liveness capture on a camera preview and returns the outcome to the caller. The camera
 * opens only once the preview surface exists, either at resume or in surfaceCreated. At pause the
 * capture handler is stopped before the camera closes. handleDetectOK, handleDetectNoOK and
 * handleLoginTimeout each finish with a result code and the text under the extra "result".
 */
package com.security.huzhou.authen.detect;

import android.content.Intent;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.authen.view.ViewfinderView;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;

import java.io.IOException;

/**
 * 活体检测
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Result codes for setResult: success, failure and timeout.
     */
    private final int DETECT_RESULT = 3021;

    private final int DETECT_RESULT_NOOK = 3022;

    private final int LOGIN_TIMEOUT = 5001;

    private CaptureActivityHandler handler;

    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    private boolean hasSurface;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void createView() {
        // Passes the application context, so the shared manager does not keep this activity.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
        setBack();
        setTittle(getString(R.string.authen));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface outlived the pause the camera opens at once; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the camera is released, so the next initCamera
        // makes a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            AppContext.showToast("相机打开失败");
            finish();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag prevents a second open for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface.
        hasSurface = false;
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 检测成功：保存人脸照片，返回 3021
     */
    public void handleDetectOK(String result) {
        try {
            CameraManager.get().saveLastFrame(AppContext.FACE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finishWithResult(DETECT_RESULT, result);
    }

    public void handleDetectNoOK(String result) {
        finishWithResult(DETECT_RESULT_NOOK, result);
    }

    public void handleLoginTimeout(String result) {
        finishWithResult(LOGIN_TIMEOUT, result);
    }

    private void finishWithResult(int resultCode, String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(resultCode, intent);
        finish();
    }
}
