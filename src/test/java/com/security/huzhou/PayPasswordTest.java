/*
 * Robolectric tests of the payment-password screens reached from the "mine" tab of MainActivity:
 * changing the password, finding it again after a face check and an SMS code, the field checks of
 * ResPayPwdActivity, and the mobile-payment entry that opens an H5 page. setUp signs in, opens
 * MainActivity on its third tab and waits for the "mine" fragment, so every test starts from that
 * fragment's views through mine(). The tests walk from screen to screen and assert toast texts and
 * whether each activity finishes. Results that arrive later are awaited with TestSupport.waitFor
 * and waitForToast, while local checks are asserted at once.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.security.huzhou.authen.detect.CameraActivity;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.ResPayPwdActivity;
import com.security.huzhou.ui.UpdateInsuPayPwdActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.security.huzhou.ui.insure.MessageIndentifyFragment;
import com.security.huzhou.ui.reset.RestPaymentPasswordActivity;
import com.security.huzhou.widget.CustomProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /**
     * Built in setUp; mine() reads the fragment tagged "mine" from it, so it must exist before any
     * test body runs.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
        // Each test gets a new, empty .jpg temp file as AppContext.FACE, set before MainActivity
        // is built.
        AppContext.FACE = File.createTempFile("face", ".jpg").getPath();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(2);
        // setCurrentTab(2) does not add the fragment at once, so the test waits until the "mine"
        // tag can be found before any test clicks into it.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
    }

    @Test
    public void changePaymentPassword() throws Exception {
        click(mine(R.id.tv_password_click));
        click(TestSupport.follow(UpdateInsuPayPwdActivity.class).findViewById(R.id.rl_reset_pwd_layout));
        RestPaymentPasswordActivity reset = TestSupport.follow(RestPaymentPasswordActivity.class);
        EditText old = (EditText) reset.findViewById(R.id.et_password);
        EditText fresh = (EditText) reset.findViewById(R.id.et_new_password);

        // The eye icon toggles: the first click shows the old password plainly, the second masks
        // it again, and iv_watch does the same for the new field.
        click(reset.findViewById(R.id.iv_watch_old));
        assertTrue(old.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(reset.findViewById(R.id.iv_watch_old));
        assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(reset.findViewById(R.id.iv_watch));
        assertTrue(fresh.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // A five-digit new password fails the length check locally, so its toast is asserted at
        // once without waiting.
        old.setText("123456");
        fresh.setText("65432");
        click(reset.findViewById(R.id.btn_login));
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());

        // A wrong old password of "000000" with a valid new one is refused with a toast and the
        // screen stays open.
        old.setText("000000");
        fresh.setText("654321");
        click(reset.findViewById(R.id.btn_login));
        TestSupport.waitForToast("原支付密码错误");
        assertFalse(reset.isFinishing());

        // Only the old field is reset; the new field still holds "654321" from the previous try.
        old.setText("123456");
        click(reset.findViewById(R.id.btn_login));
        TestSupport.waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
    }

    @Test
    public void findPaymentPasswordWithFaceCheckAndCode() throws Exception {
        click(mine(R.id.tv_password_click));
        click(TestSupport.follow(UpdateInsuPayPwdActivity.class).findViewById(R.id.find_pwd_layout));
        final InsurePasswordFoundActivity found = TestSupport.follow(InsurePasswordFoundActivity.class);
        click(found.findViewById(R.id.btn_start));
        ActivityController<CameraActivity> controller = AuthenTest.openCamera();
        CameraActivity camera = controller.get();
        // The six frames go to the camera screen, which is then paused, and its result code and
        // intent are handed to found by hand through receiveResult.
        AuthenTest.frames(camera, 6);
        controller.pause();
        shadowOf(found).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestSupport.waitFor(() -> found.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MessageIndentifyFragment);
        // After the face check the face section is hidden and the SMS fragment gets the signed-in
        // card number "A00000001" as its siCardNo argument.
        assertEquals(View.GONE, found.findViewById(R.id.ll_face).getVisibility());
        Fragment fragment = found.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("A00000001", fragment.getArguments().getString("siCardNo"));
        View form = fragment.getView();

        TextView send = (TextView) form.findViewById(R.id.tv_send);
        click(send);
        // Once the code is sent, the button shows a countdown ending in ")重新发送" and cannot be
        // clicked again.
        assertTrue(send.getText().toString().endsWith(")重新发送"));
        assertFalse(send.isClickable());
        String code = TestSupport.smsCode(User.getInstance().getMobile());

        EditText password = (EditText) form.findViewById(R.id.ed_newPassword);
        EditText codeField = (EditText) form.findViewById(R.id.ed_message_code);
        password.setText("12345");
        codeField.setText(code);
        click(form.findViewById(R.id.btn_confirm));
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        // A five-digit password is refused before any progress dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog && ShadowDialog.getLatestDialog().isShowing());

        password.setText("123456");
        // The wrong code must differ from the real one: if the real code is "000000" then "111111"
        // is used, else "000000".
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        click(form.findViewById(R.id.btn_confirm));
        TestSupport.waitForToast("验证码错误");
        assertFalse(found.isFinishing());

        codeField.setText(code);
        click(form.findViewById(R.id.btn_confirm));
        TestSupport.waitForToast("设置新密码成功");
        assertTrue(found.isFinishing());
    }

    @Test
    public void resPayPwdChecksBothFields() {
        ResPayPwdActivity activity = Robolectric.buildActivity(ResPayPwdActivity.class).setup().get();
        EditText old = (EditText) activity.findViewById(R.id.et_password);
        EditText fresh = (EditText) activity.findViewById(R.id.et_new_password);
        // Each row holds the old value, the new value and the specific toast expected; after it a
        // generic "校验失败" toast must be the latest.
        String[][] cases = {
                {"", "123456", "原密码不能为空"},
                {"12345", "123456", "请输入6位数字密码"},
                {"123456", "", "新密码不能为空"},
                {"123456", "12345", "请输入6位数字密码"},
        };
        for (String[] c : cases) {
            // Cleared for each case so showedToast only sees toasts from this click.
            ShadowToast.reset();
            old.setText(c[0]);
            fresh.setText(c[1]);
            click(activity.findViewById(R.id.btn_login));
            assertTrue(c[2], ShadowToast.showedToast(c[2]));
            assertEquals("校验失败", ShadowToast.getTextOfLatestToast());
        }
        old.setText("123456");
        fresh.setText("654321");
        click(activity.findViewById(R.id.btn_login));
        assertEquals("校验成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobilePayFromMineTabOpensH5Page() {
        click(mine(R.id.tv_yb_click));
        WebCountActivity page = TestSupport.follow(WebCountActivity.class);
        assertEquals(page.getString(R.string.title_yb_open), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The loaded URL carries the session s, the card number, the app's version name as v and
        // status=1.
        assertEquals("https://test.insurance-h5.example:7080/h5/si_payment3.html?s=" + User.getInstance().getS()
                        + "&siCardNo=A00000001&v=" + AppConfig.getVersionName(page) + "&status=1",
                shadowOf((WebView) page.findViewById(R.id.web_count_webView)).getLastLoadedUrl());
    }

    private View mine(int id) {
        // Finds a view by id inside the "mine" fragment's view; this only works once setUp has
        // waited for that fragment.
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id);
    }
}
