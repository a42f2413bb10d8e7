/*
 * Camera screen for photographing a document. The surface callbacks own the camera's lifetime: it
 * opens when the preview surface is created and is released when the surface is destroyed, with
 * the presenter setting the orientation and calling back into preview to start drawing. Tapping
 * capture asks the presenter to crop a centred square from the next preview frame.
 */
package com.security.huzhou.ui.cameracard;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;

import java.io.IOException;

/**
 * 拍摄证件照
 */
public class CameraCardActivity extends BaseActivity implements CameraCardContract.View,
        SurfaceHolder.Callback, View.OnClickListener {

    private CameraCardPresenter mPresenter;

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; capture taps outside that window
     * do nothing.
     */
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_card;
    }

    @Override
    public void createData() {
        mPresenter = new CameraCardPresenter(this, getIntent().getStringExtra("authenId"),
                getIntent().getStringExtra("siCardNo"));
        mPresenter.attachView(this);
    }

    @Override
    public void createView() {
        ((SurfaceView) findViewById(R.id.sv_card)).getHolder().addCallback(this);
        findViewById(R.id.tv_capture).setOnClickListener(this);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
        setBack();
        setTittle("拍摄证件照");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_capture:
                if (camera != null) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    // The side is four fifths of the shorter preview side, and x and y centre the
                    // square. For a 1280x720 preview, length is 576, x is 352 and y is 72.
                    int length = Math.min(size.width, size.height) * 4 / 5;
                    mPresenter.capture(camera, (size.width - length) / 2, (size.height - length) / 2, length);
                }
                break;
            case R.id.rl_click_back:
                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open with no argument opens the first back-facing camera.
        camera = Camera.open();
        mPresenter.startPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPresenter.releaseCamera(camera);
        // Cleared so that capture taps after release are skipped.
        camera = null;
    }

    @Override
    public void preview(Camera camera, SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            AppContext.showToast("相机打开失败");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this view.
        mPresenter.detachView();
    }
}
