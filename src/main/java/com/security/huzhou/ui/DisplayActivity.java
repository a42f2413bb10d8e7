/*
 * Previews a captured document photo and lets the user retake or confirm it. The photo path,
 * authenId and siCardNo arrive as extras. Retake reopens CameraCardActivity with the same ids and
 * closes the preview. Confirm finishes the existing AuthenActivity and starts a new one, passing
 * the path as IMG_PATH so that screen opens in its photo stage.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.ui.cameracard.CameraCardActivity;

import java.io.ByteArrayOutputStream;

public class DisplayActivity extends BaseActivity {

    private String img_path;

    private String siCardNo;

    // 身份验证id
    private String authenId;

    @Bind(R.id.iv_pic) ImageView ivPic;

    @Bind(R.id.tv_again) TextView tvAgain;

    @Bind(R.id.tv_confrim) TextView tvConfrim;

    @Override protected int getLayoutId() {
        return R.layout.activity_display;
    }

    @Override public void initData() {
        img_path = getIntent().getStringExtra("img_path");
        authenId = getIntent().getStringExtra("authenId");
        siCardNo = getIntent().getStringExtra("siCardNo");
    }

    @Override public void initView() {
        setTittle(getString(R.string.preview));
        setBack();
        // Decoded, then re-encoded as PNG bytes for the image loader; if the file cannot be
        // decoded the preview stays empty.
        Bitmap bm = BitmapFactory.decodeFile(img_path);
        if (bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            getImgLoader().load(baos.toByteArray()).into(ivPic);
        }
    }

    @OnClick({ R.id.tv_again, R.id.tv_confrim })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                // The ids are passed on so the next preview receives them again after the retake.
                Intent intent = new Intent(this, CameraCardActivity.class);
                intent.putExtra("authenId", authenId);
                intent.putExtra("siCardNo", siCardNo);
                startActivity(intent);
                this.finish();
                break;
            case R.id.tv_confrim:

                Intent intent2 = new Intent(this, AuthenActivity.class);
                // The new AuthenActivity receives only the photo path, authenId and siCardNo as
                // extras.
                intent2.putExtra("IMG_PATH", img_path);
                intent2.putExtra("authenId", authenId);
                intent2.putExtra("siCardNo", siCardNo);
                // The earlier AuthenActivity, still in its face stage, is closed before the new
                // one starts, so only one verification screen is left open.
                AppManager.getActivity(AuthenActivity.class).finish();
                startActivity(intent2);
                this.finish();
                break;
        }
    }
}
