/*
 * Presenter for the document camera. It rotates the preview and lets the view start drawing, then
 * on capture takes one frame, crops it and saves it to AppContext.IMG_PATH. Finally it opens the
 * preview page with the authenId and siCardNo it was built with and closes the camera activity.
 */
package com.security.huzhou.ui.cameracard;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;

import java.io.IOException;

public class CameraCardPresenter implements CameraCardContract.Presenter {
    private CameraCardContract.View mainView;
    private Activity act;
    private String authenId;
    private String siCardNo;

    public CameraCardPresenter(Activity act, String authenId, String siCardNo) {
        this.act = act;
        this.authenId = authenId;
        this.siCardNo = siCardNo;
    }

    @Override
    public void attachView(@NonNull CameraCardContract.View view) {
        // Must be set before startPreview, which calls into the view; detachView clears it again.
        mainView = view;
    }

    @Override
    public void detachView() {
        mainView = null;
    }

    @Override
    public void startPreview(Camera camera, SurfaceHolder holder) {
        // Rotates only the on-screen preview by 90 degrees; frames delivered to preview callbacks
        // stay unrotated.
        camera.setDisplayOrientation(90);
        mainView.preview(camera, holder);
    }

    /**
     * 截取下一帧预览中以 (x, y) 为左上角、边长 length 的证件区域，存到 AppContext.IMG_PATH 后预览
     */
    @Override
    public void capture(Camera camera, final int x, final int y, final int length) {
        // One-shot: the callback fires for the next frame only, so each tap saves one image. x, y
        // and length are in preview-frame pixels.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The size is read from the camera passed to the callback and gives the width and
                // height of the raw frame data.
                Camera.Size size = camera.getParameters().getPreviewSize();
                try {
                    CameraManager.saveFrame(data, size.width, size.height,
                            new Rect(x, y, x + length, y + length), 90, AppContext.IMG_PATH);
                } catch (IOException e) {
                    AppContext.showToast("保存照片失败");
                    // On failure nothing is opened and the camera screen stays open.
                    return;
                }
                PageLogic.displayPreview(AppContext.IMG_PATH, authenId, siCardNo, act);
                // Closing the activity destroys its surface, and surfaceDestroyed then releases
                // the camera.
                act.finish();
            }
        });
    }

    @Override
    public void releaseCamera(Camera camera) {
        // Preview is stopped before release; the camera object cannot be used after release.
        camera.stopPreview();
        camera.release();
    }
}
