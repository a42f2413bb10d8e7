/*
 * Robolectric tests of the face-authentication flow. The flow runs from the mine tab through the
 * way-selection screen and AuthenActivity into the liveness CameraActivity, then the card photo is
 * captured and uploaded. The shadow camera is fed preview frames, and the native DetectHandler is
 * swapped through reflection to force a failure. Each test signs in the same account, clears
 * AppManager's static activity stack, and points AppContext.FACE at a new temp file that the face
 * check writes. The helpers must run in order: openAuthen, then openCamera on the intent the app
 * has just started, then frames.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.authen.detect.CameraActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.DisplayActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.cameracard.CameraCardActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Stack;

import cn.com.itsea.detect.DetectHandler;

@RunWith(RobolectricTestRunner.class)
public class AuthenTest {

    /** One full NV21 preview frame at the camera's 640x480. */
    private static final byte[] FRAME = new byte[640 * 480 * 3 / 2];

    /**
     * Set by openAuthen, so that a test can check the way screen finishes after the upload.
     */
    private AuthenWayActivity way;

    @Before
    public void setUp() throws Exception {
        // 陈静's card, as the upload leaves it in review and other tests read the first account's.
        TestSupport.signIn("13800000003");
        // The stack is static and outlives each test. Clearing it keeps activities from earlier
        // tests out of this one.
        ReflectionHelpers.<Stack<?>>getStaticField(AppManager.class, "activityStack").clear();
        AppContext.FACE = File.createTempFile("face", ".jpg").getPath();
    }

    @Test
    public void faceCheckFromMineTabReachesPhotoStep() throws Exception {
        AuthenActivity authen = faceChecked();
        assertEquals(View.VISIBLE, authen.findViewById(R.id.sv_photo).getVisibility());
        assertEquals(View.GONE, authen.findViewById(R.id.sv_face).getVisibility());
        assertEquals(authen.getString(R.string.next_step), ((TextView) authen.findViewById(R.id.tv_start)).getText().toString());

        // Without a chosen photo, "next step" shows a toast and starts nothing.
        click(authen.findViewById(R.id.tv_start));
        assertEquals("请先选取一张照片", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void cardPhotoIsConfirmedAndUploaded() throws Exception {
        AuthenActivity authen = faceChecked();
        click(authen.findViewById(R.id.iv_photo));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the choice dialog opens CameraCardActivity.
        choice.getListView().performItemClick(null, 0, 0);
        DisplayActivity display = capture(TestSupport.follow(CameraCardActivity.class));

        // "Again" finishes the preview screen, so the card is captured a second time.
        click(display.findViewById(R.id.tv_again));
        assertTrue(display.isFinishing());
        display = capture(TestSupport.follow(CameraCardActivity.class));

        // Confirming finishes the old AuthenActivity and starts a new one that carries the photo.
        // Its image loads asynchronously, so the test waits for the drawable.
        click(display.findViewById(R.id.tv_confrim));
        assertTrue(authen.isFinishing());
        AuthenActivity withPhoto = TestSupport.follow(AuthenActivity.class);
        TestSupport.waitFor(() -> ((ImageView) withPhoto.findViewById(R.id.iv_photo)).getDrawable() != null);
        assertEquals(View.VISIBLE, withPhoto.findViewById(R.id.sv_photo).getVisibility());

        click(withPhoto.findViewById(R.id.tv_start));
        // A successful upload opens WebCountActivity with a url extra, finishes both the way
        // screen and AuthenActivity, and sets the "auth" flag in shared preferences.
        TestSupport.waitForToast("上传成功，待审核");
        Intent status = TestSupport.nextStarted();
        assertEquals(WebCountActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("https://test.insurance-h5.example:7080/h5/certify.html", status.getStringExtra("url"));
        assertTrue(way.isFinishing());
        assertTrue(withPhoto.isFinishing());
        assertTrue(AppContext.sp().getBoolean("auth"));
        // The server now reports the card in review.
        TestSupport.signIn("13800000003");
        assertEquals(1, User.getInstance().getStatus());
    }

    @Test
    public void uploadWithAnAuthenIdTheServerNeverGaveIsRefused() throws Exception {
        // The intent carries an authenId of "0", one the server never issued.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenActivity.class).putExtra("IMG_PATH", AppContext.FACE)
                .putExtra("authenId", "0").putExtra("siCardNo", "A00000005");
        AuthenActivity authen = Robolectric.buildActivity(AuthenActivity.class, intent).setup().get();
        click(authen.findViewById(R.id.tv_start));
        // After the server refuses it, nothing starts, the screen stays open and the "auth" flag
        // stays unset.
        TestSupport.waitForToast("认证信息已失效，请重新认证");
        assertNull(TestSupport.nextStarted());
        assertFalse(authen.isFinishing());
        assertFalse(AppContext.sp().getBoolean("auth"));
    }

    @Test
    public void livenessFailureShowsPromptAndAsksForFramesAgain() throws Exception {
        click(openAuthen().findViewById(R.id.tv_start));
        ActivityController<CameraActivity> controller = openCamera();
        CameraActivity camera = controller.get();
        // Three frames pass with the real detector before it is swapped out.
        frames(camera, 3);
        // The face leaves the camera during the mouth step.
        Object deHandler = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(camera.getHandler(), "detectThread"), "getHandler");
        DetectHandler device = ReflectionHelpers.getField(deHandler, "detectHandler");
        // In place of the native tracking result, FaceTrack returns an array of 50 zeros. The
        // original handler is kept in device so it can be put back.
        ReflectionHelpers.setField(deHandler, "detectHandler", new DetectHandler() {
            @Override
            public int[] FaceTrack(android.content.res.AssetManager assets, byte[] data, int width, int height,
                                   float score, String modelDir, int a, int b, String outDir, int[] options) {
                return new int[50];
            }
        });
        frames(camera, 1);
        assertEquals("未按指示完成动作，请重新开始认证。", ((TextView) camera.findViewById(R.id.textViewtip)).getText().toString());
        // The failure sets the application's sound7 flag and keeps the camera open for a fresh
        // attempt.
        assertTrue(((AppContext) camera.getApplication()).sound7);
        assertFalse(camera.isFinishing());

        ReflectionHelpers.setField(deHandler, "detectHandler", device);
        // With the real detector back, six more frames finish the camera with the same result code
        // as a successful check in faceChecked.
        frames(camera, 6);
        assertTrue(camera.isFinishing());
        assertEquals(3021, shadowOf(camera).getResultCode());
        controller.pause();
    }

    /** Mine tab "go authenticate" → way → AuthenActivity. */
    private AuthenActivity openAuthen() throws Exception {
        // The tab is switched on the tab host, and the test waits for the "mine" fragment before
        // clicking its view. The name and ID number reach AuthenActivity as intent extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(2);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        click(main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.iv_go_auth));
        way = TestSupport.follow(AuthenWayActivity.class);
        click(way.findViewById(R.id.rl_face_way));
        AuthenActivity authen = TestSupport.follow(AuthenActivity.class);
        assertEquals("陈静", authen.getIntent().getStringExtra("name"));
        assertNotNull(authen.getIntent().getStringExtra("idCardNo"));
        return authen;
    }

    /** Opens the liveness camera that the app started last; its surface comes up and frames start. */
    static ActivityController<CameraActivity> openCamera() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                TestSupport.nextStarted()).setup();
        SurfaceView surface = (SurfaceView) controller.get().findViewById(R.id.preview_view);
        // The shadow's fake holder never creates a surface by itself, so surfaceCreated is called
        // on every registered callback to start the camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return controller;
    }

    /** Feeds up to count preview frames, each after the app has asked for the next one. */
    static void frames(final CameraActivity camera, int count) throws Exception {
        // The Camera is read from the CameraManager singleton by reflection. The loop stops early
        // once the activity finishes, so count is an upper bound: if the check ends after five
        // frames, frames(camera, 6) feeds five.
        Camera device = ReflectionHelpers.getField(CameraManager.get(), "camera");
        for (int i = 0; i < count && !camera.isFinishing(); i++) {
            shadowOf(device).invokePreviewCallback(FRAME);
            TestSupport.waitFor(() -> camera.isFinishing()
                    || ReflectionHelpers.getField(CameraManager.get(), "previewHandler") != null);
        }
    }

    /** Runs the face check to success and hands its result back to AuthenActivity. */
    private AuthenActivity faceChecked() throws Exception {
        final AuthenActivity authen = openAuthen();
        click(authen.findViewById(R.id.tv_start));
        ActivityController<CameraActivity> controller = openCamera();
        CameraActivity camera = controller.get();
        // The check ends with a result code, and the face image is written to the temp file in
        // AppContext.FACE.
        frames(camera, 6);
        assertTrue(camera.isFinishing());
        assertEquals(3021, shadowOf(camera).getResultCode());
        assertTrue(new File(AppContext.FACE).length() > 0);
        Thread detectThread = ReflectionHelpers.getField(camera.getHandler(), "detectThread");
        // Pausing must stop the detection thread; the assertion below fails if the thread is still
        // alive.
        controller.pause();
        assertFalse(detectThread.isAlive());

        // The camera's result is handed back to AuthenActivity as its activity result, and the
        // test waits for the photo step to appear.
        shadowOf(authen).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestSupport.waitFor(() -> authen.findViewById(R.id.sv_photo).getVisibility() == View.VISIBLE);
        return authen;
    }

    /** Captures the card from the next preview frame and follows to the preview screen. */
    private static DisplayActivity capture(CameraCardActivity card) {
        SurfaceView surface = (SurfaceView) card.findViewById(R.id.sv_card);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        click(card.findViewById(R.id.tv_capture));
        // CameraCardActivity holds its own Camera field, unlike the liveness screen. A single
        // preview frame after the capture click is enough to write AppContext.IMG_PATH and finish
        // the screen.
        Camera device = ReflectionHelpers.getField(card, "camera");
        shadowOf(device).invokePreviewCallback(FRAME);
        assertTrue(card.isFinishing());
        assertTrue(new File(AppContext.IMG_PATH).length() > 0);
        return TestSupport.follow(DisplayActivity.class);
    }
}
