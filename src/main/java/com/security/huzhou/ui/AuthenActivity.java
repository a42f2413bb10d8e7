/*
 * Runs a two-stage identity check. First, tapping tv_start while authenId is empty opens
 * CameraActivity for face detection; a DETECT_RESULT reply uploads the face image with the
 * person's details, and faceListener either offers a retry or stores the returned authenId and
 * switches the screen to the photo stage. Next, the user takes a document photo through
 * CameraCardActivity; the preview screen restarts this activity with IMG_PATH, which initView
 * shows. A second tap on tv_start then uploads that photo with authenId, and listener finishes the
 * flow on success.
 */
package com.security.huzhou.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.authen.detect.CameraActivity;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.AuthenId;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.ui.cameracard.CameraCardActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片
 */

public class AuthenActivity extends BaseActivity {

    @Bind(R.id.tv_face) TextView tvFace;

    @Bind(R.id.tv_photo) TextView tvPhoto;

    @Bind(R.id.tv_start) TextView tvStart;

    @Bind(R.id.sv_photo) ScrollView svPhoto;

    @Bind(R.id.iv_photo) ImageView ivPhoto;

    @Bind(R.id.sv_face) ScrollView svFace;

    /**
     * File path of the chosen document photo, set only from the IMG_PATH extra; while it is empty
     * the photo upload in onClick is refused.
     */
    private String path;

    /**
     * Card number from the launching intent, passed on to the photo screens and to the status
     * lookup after a successful upload.
     */
    private String siCardNo;

    // 身份证号码
    private String idCardNo;

    // 姓名
    private String name;

    // 身份验证id
    private String authenId;

    /**
     * Index 0 in the avatar_option list; goToSelectPicture acts on this position only.
     */
    public static final int ACTION_TYPE_PHOTO = 0;// 照相获取图片

    /**
     * These are result codes, not request codes: onActivityResult switches on resultCode, so the
     * camera screen has to finish with one of these values.
     */
    private final int DETECT_RESULT = 3021;

    private final int DETECT_RESULT_NOOK = 3022;

    private final int LOGIN_TIMEOUT = 5001;

    @Override protected int getLayoutId() {
        return R.layout.activity_authen;
    }

    /**
     * Reads the person's details from the launching intent; any extra that is absent stays null.
     */
    @Override public void createData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
        idCardNo = getIntent().getStringExtra("idCardNo");
        name = getIntent().getStringExtra("name");
        authenId = getIntent().getStringExtra("authenId");
    }

    @Override public void initData() {
    }

    @Override public void initView() {
        setBack();
        setTittle(getString(R.string.authen));
        // 从确认页面返回的
        if (!TextUtils.isEmpty(getIntent().getStringExtra("IMG_PATH"))) {
            // Returning with a photo means the face check has already passed, so the screen jumps
            // straight to the photo stage.
            path = getIntent().getStringExtra("IMG_PATH");
            faceSuccess();
            // The file is decoded, re-encoded as lossless PNG bytes and handed to the image
            // loader; a file that cannot be decoded leaves ivPhoto unchanged.
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                getImgLoader().load(baos.toByteArray()).centerCrop().into(ivPhoto);
            }
        }
    }

    /**
     * A cancelled camera screen returns early, before any result data is read.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case DETECT_RESULT:
                // Detection passed: show its message, then upload the face image with the card
                // number, ID number and name; faceListener handles the reply and closes the
                // progress dialog.
                startProgressDialog();
                AppContext.showToast(data.getStringExtra("result"));
                RequestApi.authFace(User.getInstance().getS(), Utils.getImage(AppContext.FACE), siCardNo, idCardNo, name, faceListener, this);
                break;
            // A failed detection or a login timeout only shows the returned message; the screen
            // stays in the face stage.
            case DETECT_RESULT_NOOK:
                AppContext.showToast(data.getStringExtra("result"));
                break;
            case LOGIN_TIMEOUT:
                AppContext.showToast(data.getStringExtra("result"));
                break;
        }
    }

    /**
     * Moves the UI from the face stage to the photo stage: highlights the photo label, greys the
     * face label, swaps which scroll view is visible and relabels the button as the next step.
     */
    private void faceSuccess() {
        tvPhoto.setTextColor(getResources().getColor(R.color.maincolor));
        tvFace.setTextColor(Color.GRAY);
        svPhoto.setVisibility(View.VISIBLE);
        svFace.setVisibility(View.GONE);
        tvStart.setText(getString(R.string.next_step));
    }

    /**
     * Handles the reply to the photo upload. Code 0 means accepted: it refreshes the status page
     * for siCardNo, closes AuthenWayActivity, stores auth=true in shared preferences and finishes.
     * Any other code shows the server message and leaves the screen open for another try.
     */
    ResultListener listener = new ResultListener() {

        @Override public void onSuccess(String json) {
            stopProgressDialog();
            Base base = Utils.decodeJSON(json, Base.class);
            if (base.getCode() != 0) {
                AppContext.showToast(base.getMsg());
            } else {
                AppContext.showToast("上传成功，待审核");
                PageLogic.authenStatus(siCardNo, AuthenActivity.this);

                AppManager.getAppManager().finishActivity(AuthenWayActivity.class);
                AppContext.sp().putBoolean("auth", true);

                AuthenActivity.this.finish();
            }
        }

        @Override public void onFailure(String error) {
            commonFailure();
        }
    };

    /**
     * Handles the face-check reply by code: 1 offers a retry that reopens CameraActivity or an
     * exit that finishes; 0 stores the returned authenId and moves to the photo stage; any other
     * code just shows the message. The progress dialog is stopped after every branch.
     */
    ResultListener faceListener = new ResultListener() {

        @Override public void onSuccess(String json) {
            AuthenId authen = Utils.decodeJSON(json, AuthenId.class);
            if (authen.getCode() == 1) {
                DialogHelp.getConfirmDialog(AuthenActivity.this, authen.getMsg(), "再试一次",
                    "其他方式", new DialogInterface.OnClickListener() {

                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(AuthenActivity.this, CameraActivity.class);
                            startActivityForResult(intent, DETECT_RESULT);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AuthenActivity.this.finish();
                        }
                    }).show();
            } else if (authen.getCode() == 0) {
                // Setting authenId here is what turns the next tv_start tap into the photo upload
                // instead of another face scan.
                authenId = authen.getData().getAuthenId();
                faceSuccess();
            } else {
                AppContext.showToast(authen.getMsg());
            }
            stopProgressDialog();
        }

        @Override public void onFailure(String error) {
            commonFailure();
        }
    };

    /**
     * tv_start means two things, decided by authenId: empty starts face detection, set uploads the
     * photo.
     */
    @OnClick({ R.id.tv_start, R.id.iv_photo, R.id.rl_click_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (TextUtils.isEmpty(authenId)) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivityForResult(intent, DETECT_RESULT);
                } else {
                    // With authenId set but no photo chosen yet, only a prompt is shown and
                    // nothing is sent.
                    if (TextUtils.isEmpty(path)) {
                        AppContext.showToast("请先选取一张照片");
                        return;
                    }
                    startProgressDialog();
                    // Sends the image at path together with the authenId from the face check;
                    // listener handles the reply.
                    RequestApi.authFaceCard(User.getInstance().getS(), authenId, Utils.getImage(path), listener, this);
                }

                break;
            case R.id.iv_photo:
                // Opens a picker built from the avatar_option array; the tapped index goes to
                // goToSelectPicture and an analytics event is logged.
                DialogHelp.getSelectDialog(this,
                    getResources().getStringArray(R.array.avatar_option), "取消",
                    new DialogInterface.OnClickListener() {

                        @Override public void onClick(DialogInterface dialogInterface,
                            int position) {
                            goToSelectPicture(position);
                            MobclickAgent.onEvent(AuthenActivity.this, "My_PZ");
                        }
                    }).show();
                break;
            case R.id.rl_click_back:
                this.finish();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void goToSelectPicture(int position) {
        // Only position 0 (take a photo) does anything; every other entry is ignored.
        switch (position) {
            case ACTION_TYPE_PHOTO:
                startTakePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Started without a result request: the photo comes back later as a fresh start of this
     * activity carrying IMG_PATH, sent from DisplayActivity.
     */
    private void startTakePhoto() {
        Intent intent = new Intent(this, CameraCardActivity.class);
        intent.putExtra("authenId", authenId);
        intent.putExtra("siCardNo", siCardNo);
        startActivity(intent);
    }

}
