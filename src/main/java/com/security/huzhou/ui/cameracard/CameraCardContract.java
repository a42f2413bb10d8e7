/*
 * Defines the view and presenter pair for a camera card screen, where the presenter starts a
 * preview on a surface holder, captures with given coordinates and length, and releases the
 * camera.
 */
package com.security.huzhou.ui.cameracard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BaseView;

public interface CameraCardContract {

	interface View extends BaseView {

		void preview(Camera camera, SurfaceHolder holder);
	}

	interface Presenter extends BasePresenter<View> {

		void startPreview(Camera camera, SurfaceHolder holder);

		void capture(Camera camera, int x, int y, int length);

		void releaseCamera(Camera camera);
	}
}
