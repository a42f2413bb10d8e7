/*
 * Robolectric tests that take the account flows through the real activities: sign-in, sign-in on a
 * saved mobile, three-step registration, password retrieval and reset, and password change. They
 * talk to the local server that TestSupport starts. The helpers type text straight into fields,
 * click, and return the latest toast. A message read right after a click is therefore one the app
 * shows at once. Replies from the server are awaited with TestSupport.waitForToast or waitFor.
 * Screens that open are picked up with TestSupport.follow or nextStarted.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.text;
import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.ModifyPasActivity;
import com.security.huzhou.ui.ResetPasActivity;
import com.security.huzhou.ui.RetrievePasActivity;
import com.security.huzhou.ui.SetUpActivity;
import com.security.huzhou.ui.SignInOnActivity;
import com.security.huzhou.ui.SignUpOne;
import com.security.huzhou.ui.SignUpThree;
import com.security.huzhou.ui.SignUpTwo;
import com.security.huzhou.ui.signin.SignInActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // The server is started and the user state reset before each test. The User singleton and
        // the signed-in flag would otherwise carry over from an earlier test.
        TestSupport.server();
        TestSupport.resetUser();
    }

    @Test
    public void signInFromMineTabChecksFormAndReturns() throws Exception {
        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_total));
        SignInActivity signIn = TestSupport.follow(SignInActivity.class);
        click(signIn.findViewById(R.id.tv_forget));
        assertEquals(RetrievePasActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        click(signIn.findViewById(R.id.tv_submit));
        assertEquals(SignUpOne.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // "1390000111" has only ten digits, so the phone check fails before the password is looked
        // at. The next call has eleven digits but a five-character password.
        assertEquals("请输入正确的手机号码", submit(signIn, "1390000111", "123456"));
        assertEquals("请输入不少于6位的密码", submit(signIn, "13900001111", "12345"));
        // The credential mismatch is read straight after the click, without waiting, so the app
        // reports it at once.
        assertEquals("请输入正确帐号和密码!", submit(signIn, "13900001111", "wrongpass"));
        assertFalse(AppContext.isLoad());
        // A password other than the one stored on the phone leaves the user signed out as well.
        submit(signIn, "13900001111", "PASSWORD_PLACEHOLDER");
        assertFalse(AppContext.isLoad());
        // The local account signs in with the password that the phone stores.
        AppContext.sp().putString(signIn.getString(R.string.password), "newpas1");
        submit(signIn, "13900001111", "newpas1");
        assertTrue(AppContext.isLoad());
        assertEquals("李明", User.getInstance().getName());
        // A successful sign-in finishes SignInActivity, which returns to the tab that opened it.
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void restartedAppOffersSavedMobile() throws Exception {
        TestSupport.signIn();
        String earlier = User.getInstance().getS();
        User.setInstance(new User());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(earlier, User.getInstance().getS());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        SignInOnActivity again = TestSupport.follow(SignInOnActivity.class);
        assertEquals("13800000001", text(again, R.id.tv_phone));
        // A restored session key alone does not count as signed in.
        assertFalse(AppContext.isLoad());

        assertEquals("请输入不少于6位的密码", login(again, "12345"));
        // The wrong password is refused by the server, so the toast is awaited, and the old
        // session key stays in place.
        login(again, "654321");
        TestSupport.waitForToast("手机号或密码错误");
        assertEquals(earlier, User.getInstance().getS());
        // The name is cleared so that the waitFor below only passes once a fresh profile has
        // arrived from the server, not on the restored one.
        User.getInstance().setName(null);
        login(again, "123456");
        TestSupport.waitFor(() -> User.getInstance().getName() != null);
        // A successful sign-in replaces the session key with a new one.
        assertNotEquals(earlier, User.getInstance().getS());
        assertEquals("李明", User.getInstance().getName());
        assertEquals(2, User.getInstance().getStatus());
        assertTrue(AppContext.isLoad());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void secondAccountRegisteredAfterExitSignsInWithItsOwnName() throws Exception {
        TestSupport.signIn();
        MainActivity mine = mineTab();
        click(mine.findViewById(R.id.tv_exit));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(AppContext.isLoad());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_register));
        SignUpOne one = TestSupport.follow(SignUpOne.class);
        type(one, R.id.et_reg_name, "王芳");
        type(one, R.id.et_shehuibz_number, "110101199002020099");
        type(one, R.id.et_shebao_number, "A00000002");
        click(one.findViewById(R.id.btn_next));
        // The first ID number does not match the name and card number, so the server refuses it.
        // The second ID number is accepted.
        TestSupport.waitForToast("姓名、身份证号与社保卡号不匹配");
        type(one, R.id.et_shehuibz_number, "110101199002020022");
        click(one.findViewById(R.id.btn_next));
        TestSupport.waitFor(() -> "王芳".equals(User.getInstance().getMainName()));
        SignUpTwo two = TestSupport.follow(SignUpTwo.class);

        TextView send = (TextView) two.findViewById(R.id.send_sms_code);
        // A ten-digit number is rejected locally, before any request is sent.
        type(two, R.id.et_phone_number, "1370000000");
        click(send);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_phone_number, "13800000001");
        click(send);
        TestSupport.waitForToast("该手机号已注册");
        // Because the mobile is already registered, the button keeps its label and no countdown
        // starts.
        assertEquals("获取验证码", send.getText().toString());
        type(two, R.id.et_phone_number, "13700000002");
        click(send);
        // The label changes to the countdown text only after the server has sent a code. The
        // button stays unclickable until the countdown ends.
        TestSupport.waitFor(() -> send.getText().toString().endsWith("重新发送"));
        assertFalse(send.isClickable());
        String code = TestSupport.smsCode("13700000002");

        type(two, R.id.et_reg_password, "abc123");
        ((CheckBox) two.findViewById(R.id.checkbox)).setChecked(false);
        click(two.findViewById(R.id.btn_next));
        assertEquals("请阅读并同意软件许可及服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) two.findViewById(R.id.checkbox)).setChecked(true);
        // Appending a digit makes the code wrong, so the server refuses it.
        type(two, R.id.et_sms_code, code + "0");
        click(two.findViewById(R.id.btn_next));
        TestSupport.waitForToast("验证码错误");
        type(two, R.id.et_sms_code, code);
        click(two.findViewById(R.id.btn_next));
        TestSupport.waitFor(() -> "13700000002".equals(User.getInstance().getMobile()));
        SignUpThree three = TestSupport.follow(SignUpThree.class);
        assertTrue(text(three, R.id.tv_account).contains("13700000002"));
        click(three.findViewById(R.id.btn_done));
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new MainActivity carries the session key as the "s" extra and replaces the back
        // stack.
        assertEquals(User.getInstance().getS(), main.getStringExtra("s"));
        assertTrue(clearsTask(main));

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        SignInOnActivity again = TestSupport.follow(SignInOnActivity.class);
        login(again, "abc123");
        TestSupport.waitFor(() -> "王芳".equals(User.getInstance().getName()));
        assertEquals("A00000002", User.getInstance().getSiCardNo());
        mine = TestSupport.follow(MainActivity.class);
        ((FragmentTabHost) mine.findViewById(R.id.ft_tab)).setCurrentTab(0);
        // Idling the main looper commits the fragment for tab 0 before its view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(mine.findViewById(R.id.ll_1));
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message begins with the insured person's name in quotes, which shows that
        // the second account's profile is the one in use.
        assertTrue(text(gate.getWindow().getDecorView(), android.R.id.message).startsWith("参保人\"王芳\""));
    }

    @Test
    public void signInFromLauncherOpensMineTab() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        // The stored password is set before submitting, because SignInActivity checks the phone's
        // stored password for this account.
        AppContext.sp().putString(guide.getString(R.string.password), "newpas1");
        submit(TestSupport.follow(SignInActivity.class), "13900001111", "newpas1");
        MainActivity main = TestSupport.follow(MainActivity.class);
        // Coming from the launcher, MainActivity opens on tab 2 in a new task.
        assertEquals(2, ((FragmentTabHost) main.findViewById(R.id.ft_tab)).getCurrentTab());
        assertTrue(clearsTask(main.getIntent()));
    }

    @Test
    public void signInFromLauncherSignsServerAccountIn() throws Exception {
        // An answer that comes after the screen has closed is dropped.
        ActivityController<SignInActivity> left = Robolectric.buildActivity(SignInActivity.class).setup();
        submit(left.get(), "13800000002", "123456");
        left.destroy();
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        TestSupport.waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppContext.isLoad());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        SignInActivity signIn = TestSupport.follow(SignInActivity.class);
        submit(signIn, "13800000002", "654321");
        TestSupport.waitForToast("手机号或密码错误");
        assertFalse(AppContext.isLoad());
        submit(signIn, "13800000002", "123456");
        TestSupport.waitFor(() -> "赵敏".equals(User.getInstance().getName()));
        assertTrue(AppContext.isLoad());
        // SignInActivity starts MainActivity with a "value" extra of 2, which selects the mine
        // tab.
        assertEquals(2, TestSupport.follow(MainActivity.class).getIntent().getIntExtra("value", 0));

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        // After the server sign-in, the guide offers SignInOnActivity with that mobile filled in.
        assertEquals("13800000002", text(TestSupport.follow(SignInOnActivity.class), R.id.tv_phone));
    }

    @Test
    public void retrievedPasswordSignsInOnSavedMobile() throws Exception {
        // Setting a mobile on User makes the guide open SignInOnActivity. Its forget-password link
        // leads to RetrievePasActivity.
        User.getInstance().setMobile("13800000004");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        click(TestSupport.follow(SignInOnActivity.class).findViewById(R.id.tv_forget));
        RetrievePasActivity retrieve = TestSupport.follow(RetrievePasActivity.class);

        TextView code = (TextView) retrieve.findViewById(R.id.tv_code);
        // A nine-digit number is refused before a code is requested. The three-digit code and the
        // empty card number are also refused locally, in that order.
        type(retrieve, R.id.et_phone, "139000011");
        click(code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_phone, "13800000004");
        click(code);
        TestSupport.waitFor(() -> code.getText().toString().endsWith("重新发送"));
        type(retrieve, R.id.et_verification, "123");
        click(retrieve.findViewById(R.id.btn_next));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_verification, TestSupport.smsCode("13800000004"));
        click(retrieve.findViewById(R.id.btn_next));
        assertEquals("请输入社保卡号", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_security, "A00000006");
        click(retrieve.findViewById(R.id.btn_next));
        // ResetPasActivity starts only after the server has accepted the code and card, so started
        // waits for it.
        ResetPasActivity reset = started(ResetPasActivity.class);

        type(reset, R.id.et_new_password, "12345");
        click(reset.findViewById(R.id.btn_done));
        assertEquals("请输入不少于6位的密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_new_password, "newpas1");
        click(reset.findViewById(R.id.btn_done));
        // Resetting the password signs the user in, opens MainActivity on tab 2, and stores the
        // new password in shared preferences.
        assertEquals(2, started(MainActivity.class).getIntent().getIntExtra("value", 0));
        assertTrue(AppContext.isLoad());
        assertEquals("newpas1", AppContext.sp().getString(reset.getString(R.string.password), null));

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        SignInOnActivity again = TestSupport.follow(SignInOnActivity.class);
        // After the reset, the server refuses the old password.
        login(again, "123456");
        TestSupport.waitForToast("手机号或密码错误");
        login(again, "newpas1");
        TestSupport.waitFor(() -> "刘洋".equals(User.getInstance().getName()));
    }

    @Test
    public void retrieveRefusesUnknownMobileWrongCodeAndOthersCard() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.btn_login));
        click(TestSupport.follow(SignInActivity.class).findViewById(R.id.tv_forget));
        RetrievePasActivity retrieve = TestSupport.follow(RetrievePasActivity.class);
        TextView code = (TextView) retrieve.findViewById(R.id.tv_code);
        type(retrieve, R.id.et_phone, "13900009999");
        click(code);
        TestSupport.waitForToast("该手机号未注册");
        assertEquals("获取验证码", code.getText().toString());

        type(retrieve, R.id.et_phone, "13800000002");
        click(code);
        type(retrieve, R.id.et_verification, "abcdef");
        type(retrieve, R.id.et_security, "A00000004");
        click(retrieve.findViewById(R.id.btn_next));
        TestSupport.waitForToast("验证码错误");
        type(retrieve, R.id.et_verification, TestSupport.smsCode("13800000002"));
        type(retrieve, R.id.et_security, "A00000001");
        click(retrieve.findViewById(R.id.btn_next));
        TestSupport.waitForToast("社保卡号与该账号不匹配");
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        TestSupport.signIn();
        MainActivity main = mineTab();
        click(main.findViewById(R.id.ll_setting));
        SetUpActivity setUp = TestSupport.follow(SetUpActivity.class);
        click(setUp.findViewById(R.id.rl_modify));
        ModifyPasActivity modify = TestSupport.follow(ModifyPasActivity.class);
        assertEquals("13800000001", text(modify, R.id.et_phone));

        assertEquals("请输入不少于6位的密码", modify(modify, "123456", "12345"));
        modify(modify, "123456", "654321");
        TestSupport.waitForToast("密码修改成功");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        modify(modify, "123456", "123456");
        TestSupport.waitForToast("原密码错误");
        // Clearing the toasts stops the earlier success message from satisfying the last
        // waitForToast.
        ShadowToast.reset();
        modify(modify, "654321", "123456");
        TestSupport.waitForToast("密码修改成功");
    }

    private static MainActivity mineTab() {
        // A "value" extra of 2 opens MainActivity on the mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Waits until the app starts an activity, then starts it, checking its class. */
    private static <T extends Activity> T started(Class<T> page) throws Exception {
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return TestSupport.follow(page);
    }

    /** The intent starts a new task in place of the screens before it. */
    private static boolean clearsTask(Intent intent) {
        // Both flags must be set. With only FLAG_ACTIVITY_NEW_TASK, the AND gives NEW_TASK, which
        // does not equal the mask, so the result is false.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        return (intent.getFlags() & flags) == flags;
    }

    /**
     * Returns the newest toast right after the click. It may be from an earlier step if this click
     * shows nothing at once.
     */
    private static String submit(SignInActivity signIn, String phone, String password) {
        type(signIn, R.id.et_phone, phone);
        type(signIn, R.id.et_password, password);
        click(signIn.findViewById(R.id.btn_login));
        return ShadowToast.getTextOfLatestToast();
    }

    private static String login(SignInOnActivity activity, String password) {
        type(activity, R.id.et_password, password);
        click(activity.findViewById(R.id.btn_login));
        return ShadowToast.getTextOfLatestToast();
    }

    private static String modify(ModifyPasActivity activity, String old, String password) {
        type(activity, R.id.et_password, old);
        type(activity, R.id.et_new_password, password);
        // The change-password screen's submit button also uses the btn_login id.
        click(activity.findViewById(R.id.btn_login));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The text is set directly rather than typed key by key, so only listeners that react to text
     * changes see it.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
