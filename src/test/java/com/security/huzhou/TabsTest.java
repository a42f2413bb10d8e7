/*
 * Robolectric tests of MainActivity's home, service and mine tabs, entered as a visitor from
 * GuideActivity and checked both signed out and signed in. setUp calls TestSupport.server() and
 * resetUser() before each test. main(tab) opens the activity on a tab. opened(), dialog() and
 * press() first run the main looper's pending work and then check the next started intent or the
 * latest dialog, so a click followed by opened() asserts which page that click launched. Several
 * tests compare screens with data fetched through RequestApi, and myInfo() turns that callback
 * into a plain return value.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.huzhou.adapter.TagsAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.InsuDetailList;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.fragment.tab.ServiceFragment;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.MessageCentreActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.SetUpActivity;
import com.security.huzhou.ui.UpdateInsuPayPwdActivity;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;
import com.security.huzhou.ui.indexwebview.AboutUsWebActivity;
import com.security.huzhou.ui.indexwebview.HandlingGuidelineWebActivity;
import com.security.huzhou.ui.indexwebview.InsuranceInfoWebActivity;
import com.security.huzhou.ui.indexwebview.MedicalRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.MedicareAccountsWebActivity;
import com.security.huzhou.ui.indexwebview.PaymentRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.ui.indexwebview.SocialSecurityCardWebActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.BaseFragmentTabHost;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.security.huzhou.widget.ViewBanners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The home, service and mine tabs of MainActivity, entered from the launcher's "先逛逛". */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.resetUser();
    }

    @Test
    public void homeShowsBannersAndNearbyListsWhoseRowOpensItsDetails() throws Exception {
        // The location is given with four decimals; the asserts below show User keeps it as
        // "30.87" and "120.09", with trailing zeros dropped.
        TestSupport.locate(30.8700, 120.0900);
        MainActivity main = main(0);
        final AdapterView<?> hospitals = (AdapterView<?>) main.findViewById(R.id.hos_fram_listView);
        final AdapterView<?> pharmacies = (AdapterView<?>) main.findViewById(R.id.yaodian_fram_listView);
        final AdapterView<?> branches = (AdapterView<?>) main.findViewById(R.id.wandian_fram_listView);
        // The lists fill in later, so the test waits until the first row of each of the three
        // shows its expected name.
        TestSupport.waitFor(() -> "吴兴区人民医院".equals(name(hospitals, 0)) && "仁和大药房".equals(name(pharmacies, 0))
                && "吴兴区社会保险管理中心".equals(name(branches, 0)));

        assertEquals("30.87", User.getInstance().getLatitude());
        assertEquals("120.09", User.getInstance().getLongitude());
        ViewBanners banners = (ViewBanners) ((ViewGroup) main.findViewById(R.id.ll_banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // Both banner pictures load through Glide.
        TestSupport.waitFor(() -> ((ImageView) banners.getChildAt(0)).getDrawable() != null && ((ImageView) banners.getChildAt(1)).getDrawable() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, hospitals.getCount() - 1); // of the server's four, besides the footer
        assertTrue(((TextView) hospitals.getChildAt(0).findViewById(R.id.hosp_distance)).getText().toString().startsWith("距离"));

        // Only the hospital detail is followed and its name checked; for the pharmacy and branch
        // rows the test checks only the instId of the started intent, "P001" and "S001".
        hospitals.performItemClick(hospitals.getChildAt(0), 0, 0);
        HospitalHomePageActivity detail = TestSupport.follow(HospitalHomePageActivity.class);
        assertEquals("H001", detail.getIntent().getStringExtra("instId"));
        assertEquals("吴兴区人民医院", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        pharmacies.performItemClick(pharmacies.getChildAt(0), 0, 0);
        assertEquals("P001", opened(HospitalHomePageActivity.class).getStringExtra("instId"));
        branches.performItemClick(branches.getChildAt(0), 0, 0);
        assertEquals("S001", opened(HospitalHomePageActivity.class).getStringExtra("instId"));
    }

    @Test
    public void listsKeepTheirDefaultRowsWhenTheServerIsUnreachable() throws Exception {
        String server = System.getProperty("hzsb.server");
        // Port 1 on the loopback address refuses the connection, so every request fails; the
        // finally block restores the saved address for later tests.
        System.setProperty("hzsb.server", "https://127.0.0.1:1/hzsb");
        try {
            MainActivity main = main(0);
            TestSupport.waitForToast("网络连接失败");
            // On failure the hospital list keeps its default first row, "大白医院".
            assertEquals("大白医院", name((AdapterView<?>) main.findViewById(R.id.hos_fram_listView), 0));
        } finally {
            System.setProperty("hzsb.server", server);
        }
    }

    @Test
    public void signedOutShortcutsOpenSignInAndMoreOpensServiceTab() throws Exception {
        MainActivity main = main(0);
        // Signed out, each of the first five shortcuts opens SignInActivity; the sixth instead
        // switches to the service tab and sets MainActivity.pageGo to 1.
        for (int id : new int[]{R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5}) {
            main.findViewById(id).performClick();
            opened(SignInActivity.class);
        }
        main.findViewById(R.id.ll_6).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("service") instanceof ServiceFragment);
        assertEquals(1, MainActivity.pageGo);
    }

    @Test
    public void signedInShortcutsGateUnauthenticatedUserAndOpenPagesOtherwise() throws Exception {
        TestSupport.signIn();
        // The seeded account is authenticated; an unauthenticated one has status 0.
        User.getInstance().setStatus(0);
        MainActivity main = main(0);
        main.findViewById(R.id.ll_1).performClick();
        // With status 0 the first shortcut shows a gate dialog naming the user and starts nothing
        // until its positive button is pressed, which opens AuthenWayActivity with the card
        // number.
        AlertDialog gate = dialog();
        assertTrue(message(gate).contains("参保人\"李明\"为非实名认证参保人"));
        assertNull(TestSupport.nextStarted());
        press(gate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(User.getInstance().getCardNo(), opened(AuthenWayActivity.class).getStringExtra("siCardNo"));
        // ll_3 opens its page even while the status is 0.
        main.findViewById(R.id.ll_3).performClick();
        opened(PaymentRecordsWebActivity.class);

        // With status 2 the gate no longer appears and each shortcut opens its own web page.
        User.getInstance().setStatus(2);
        main.findViewById(R.id.ll_1).performClick();
        opened(InsuranceInfoWebActivity.class);
        main.findViewById(R.id.ll_2).performClick();
        opened(MedicareAccountsWebActivity.class);
        main.findViewById(R.id.ll_4).performClick();
        opened(MedicalRecordsWebActivity.class);
        main.findViewById(R.id.ll_5).performClick();
        opened(PensionPaymentsWebActivity.class);
    }

    @Test
    public void pullDownReloadsHome() throws Exception {
        MainActivity main = main(0);
        final ViewGroup banner = (ViewGroup) main.findViewById(R.id.ll_banner);
        final View first = banner.getChildAt(0);
        View spring = main.findViewById(R.id.index_spring_view);
        long t = SystemClock.uptimeMillis();
        // The touch runs from y=100 down to 400 in 50-pixel moves, a 300-pixel pull, all stamped
        // with the same time t.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 400; y += 50) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // One second of looper time lets the reload run; the banner container then holds a new
        // child with an adapter of two pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> banner.getChildAt(0) != first
                && ((ViewBanners) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewBanners) banner.getChildAt(0)).getAdapter().getCount());
        // After the reload the container's parent is back at translation 0, so the pulled view has
        // sprung back.
        assertEquals(0f, ((View) banner.getParent()).getTranslationY(), 0f);
    }

    @Test
    public void locationOffPromptShowsOncePerHome() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, opening the home tab shows the "定位服务已关闭"
        // prompt.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = main(0);
        AlertDialog prompt = dialog();
        assertTrue(message(prompt).startsWith("定位服务已关闭"));
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        BaseFragmentTabHost tabs = (BaseFragmentTabHost) main.findViewById(R.id.ft_tab);
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the home tab and coming back shows no new dialog, since the latest is still the
        // dismissed prompt; a new MainActivity shows it again.
        tabs.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        main(0);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, TestSupport.nextStarted().getAction());
    }

    @Test
    public void serviceGridsShowTheirTitles() throws Exception {
        MainActivity main = main(1);
        // titles() puts spaces only between cells, so the trailing space means the last cell's
        // title is empty: this grid has ten cells, nine named; the bmfw and ygzw grids have two
        // cells each, the second empty.
        assertEquals("参保信息 缴费记录 医保账户 就诊记录 养老金发放 参保证明 定点医院 定点药店 服务网点 ", titles(main, R.id.xxcx_gridView));
        assertEquals("社保卡挂失 养老待遇资格认证", titles(main, R.id.ywbl_gridView));
        assertEquals("预约挂号 ", titles(main, R.id.bmfw_gridView));
        assertEquals("办事指南 ", titles(main, R.id.ygzw_gridView));
    }

    @Test
    public void serviceCellsOpenSignInOrTheirPagesWhenSignedOut() throws Exception {
        MainActivity main = main(1);
        // Signed out, cells 0 to 5 ask for sign-in, cells 6 to 8 open their lists, and cell 9 with
        // the empty title starts nothing.
        for (int cell = 0; cell <= 5; cell++) {
            tap(main, R.id.xxcx_gridView, cell);
            opened(SignInActivity.class);
        }
        tap(main, R.id.xxcx_gridView, 6);
        opened(DingDianHospitalActivity.class);
        tap(main, R.id.xxcx_gridView, 7);
        opened(DingDianPharmacyActivity.class);
        tap(main, R.id.xxcx_gridView, 8);
        opened(ServiceBranchActivity.class);
        tap(main, R.id.xxcx_gridView, 9);
        assertNull(TestSupport.nextStarted());
        tap(main, R.id.ywbl_gridView, 0);
        opened(SignInActivity.class);
        tap(main, R.id.ywbl_gridView, 1);
        // The qualification-check cell opens WebAuthActivity even when signed out.
        assertTrue(opened(WebAuthActivity.class).getStringExtra("url").endsWith("/h5/certify_quality_step1.html"));
        tap(main, R.id.bmfw_gridView, 0);
        opened(DingDianHospitalActivity.class);
        tap(main, R.id.ygzw_gridView, 0);
        opened(HandlingGuidelineWebActivity.class);
    }

    @Test
    public void serviceCellsOpenTheirPagesWhenSignedIn() throws Exception {
        TestSupport.signIn();
        MainActivity main = main(1);
        // Signed in, cells 0 to 4 open these pages in this order; cell 5 opens WebCountActivity
        // titled "参保证明".
        Class<?>[] pages = {InsuranceInfoWebActivity.class, PaymentRecordsWebActivity.class, MedicareAccountsWebActivity.class,
                MedicalRecordsWebActivity.class, PensionPaymentsWebActivity.class};
        for (int cell = 0; cell < pages.length; cell++) {
            tap(main, R.id.xxcx_gridView, cell);
            opened(pages[cell]);
        }
        tap(main, R.id.xxcx_gridView, 5);
        Intent prove = opened(WebCountActivity.class);
        assertEquals("参保证明", prove.getStringExtra("title"));
        assertTrue(prove.getStringExtra("url").endsWith("/h5/insure_prove.html"));
        tap(main, R.id.ywbl_gridView, 0);
        opened(SocialSecurityCardWebActivity.class);
    }

    @Test
    public void mineSignedOutShowsSignedOutPanelAndAsksToSignIn() throws Exception {
        MainActivity main = main(2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_exit).getVisibility());
        // Signed out, the fee shows the placeholder "- -", and each entry in the list below asks
        // for sign-in except "about".
        assertEquals("- -", text(main, R.id.tv_fee));
        for (int id : new int[]{R.id.ll_total, R.id.rl_click_back, R.id.ll_others, R.id.ll_setting, R.id.ll_account}) {
            main.findViewById(id).performClick();
            opened(SignInActivity.class);
        }
        main.findViewById(R.id.ll_about).performClick();
        opened(AboutUsWebActivity.class);
    }

    @Test
    public void mineSignedInShowsTheAccountsOwnRecord() throws Exception {
        TestSupport.signIn();
        final MainActivity main = main(2);
        assertEquals(View.GONE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        // The record arrives later; waiting on both the name and the "2/5" insured count ensures
        // the fields below are filled in.
        TestSupport.waitFor(() -> "李明".equals(text(main, R.id.tv_user)) && "2/5".equals(text(main, R.id.tv_insured)));
        assertEquals("A00000001", text(main, R.id.tv_card));
        assertEquals("吴兴区社保局", text(main, R.id.tv_mec));
        assertEquals("1290.76", text(main, R.id.tv_fee));
        assertEquals("2017-01", text(main, R.id.tv_time));
        assertEquals("正常", text(main, R.id.tv_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_lose).getVisibility());
        assertEquals(5, ((LinearLayoutForListView) main.findViewById(R.id.ll_tag)).getChildCount());
        assertEquals(R.drawable.icon_auth, shadowOf(main.findViewById(R.id.iv_auth).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.iv_go_auth).getVisibility());
        assertEquals("医保移动支付:已开通", text(main, R.id.tv_yb_status));
        assertEquals("注销", text(main, R.id.tv_yb_click));
        assertEquals("支付密码:已设置", text(main, R.id.tv_password_status));
        assertEquals("修改", text(main, R.id.tv_password_click));
        TestSupport.waitFor(() -> ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable);
        // The avatar is checked as a decoded bitmap of width 8, not as a placeholder drawable.
        assertEquals(8, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap().getWidth());

        // Other test classes may add persons to this account on the shared server: count them there.
        TestSupport.signIn("13800000002");
        // The expected count is the server's mayInsured value for this session followed by "/5",
        // e.g. 3 gives "3/5".
        final String count = Utils.decodeJSON(myInfo(User.getInstance().getS()), SData.class).getData().getMayInsured() + "/5";
        final MainActivity other = main(2);
        TestSupport.waitFor(() -> "赵敏".equals(text(other, R.id.tv_user)) && count.equals(text(other, R.id.tv_insured)));
        assertEquals("A00000004", text(other, R.id.tv_card));
        assertEquals(3, ((LinearLayoutForListView) other.findViewById(R.id.ll_tag)).getChildCount());
        assertEquals("110101199004040044", User.getInstance().getIdCardNo());
        // This account has mobile payment not opened: the label reads "开通" and the page it opens
        // has status=0, against status=1 for the first account.
        assertEquals("开通", text(other, R.id.tv_yb_click));
        other.findViewById(R.id.tv_yb_click).performClick();
        assertTrue(opened(WebCountActivity.class).getStringExtra("url").endsWith("&status=0"));
    }

    @Test
    public void insuranceTagsOfDifferentStatusesKeepTheirOwnBorder() throws Exception {
        TagsAdapter tags = new TagsAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(new InsuDetailList("医保", "正常缴费"),
                new InsuDetailList("养老", "暂停缴费")), R.layout.item_nearby_hospital_tag_layout);
        View normal = tags.getView(0, null, null);
        View paused = tags.getView(1, null, null);
        // A tag with "正常缴费" gets a #87be5e border, one with "暂停缴费" a #bbbbbb border, both from the
        // same layout.
        assertEquals(Color.parseColor("#87be5e"), stroke(normal));
        assertEquals(Color.parseColor("#bbbbbb"), stroke(paused));
    }

    private static int stroke(View tag) {
        Object state = tag.getBackground().getConstantState();
        // Reads the private mStrokeColors field of the background's constant state by reflection,
        // so the background must have such a ColorStateList field.
        return ((ColorStateList) ReflectionHelpers.getField(state, "mStrokeColors")).getDefaultColor();
    }

    @Test
    public void mineEntriesOpenTheirPages() throws Exception {
        TestSupport.signIn();
        MainActivity main = main(2);
        // The card number is read before the loop because it is needed in the payment URL checked
        // at the end.
        String card = User.getInstance().getSiCardNo();
        // iv_go_auth and tv_auth show only for a card not yet authenticated; this one is authenticated.
        Object[][] entries = {
                {R.id.ll_others, OthersActivity.class}, {R.id.ll_setting, SetUpActivity.class},
                {R.id.ll_about, AboutUsWebActivity.class}, {R.id.rl_click_back, MessageCentreActivity.class},
                {R.id.iv_go_auth, AuthenWayActivity.class}, {R.id.tv_auth, AuthenWayActivity.class},
                {R.id.tv_password_click, UpdateInsuPayPwdActivity.class}, {R.id.tv_detail, InsuranceInfoWebActivity.class},
                {R.id.ll_account, MedicareAccountsWebActivity.class}, {R.id.ll_last, PaymentRecordsWebActivity.class},
                {R.id.ll_status, SocialSecurityCardWebActivity.class}};
        // Each click is followed by opened(), which consumes the started intent, so each entry is
        // checked against the intent its own click started.
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            opened((Class<?>) entry[1]);
        }
        main.findViewById(R.id.tv_yb_click).performClick();
        String url = opened(WebCountActivity.class).getStringExtra("url");
        // The payment URL must carry the session and the card read earlier, and end with status=1
        // for this opened account.
        assertTrue(url, url.contains("/h5/si_payment3.html?s=" + User.getInstance().getS() + "&siCardNo=" + card));
        assertTrue(url.endsWith("&status=1"));
    }

    @Test
    public void mineExitAsksThenSignsOutOfTheServer() throws Exception {
        TestSupport.signIn();
        // The session is saved before signing out so the server's answer to it can be checked
        // afterwards.
        String session = User.getInstance().getS();
        MainActivity main = main(2);
        main.findViewById(R.id.tv_exit).performClick();
        AlertDialog ask = dialog();
        assertEquals("你确定要退出登录吗?", message(ask));
        // Cancelling leaves the user signed in; only the positive button signs out and switches
        // the panel back.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppContext.isLoad());

        main.findViewById(R.id.tv_exit).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppContext.isLoad());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_exit).getVisibility());
        assertEquals("", text(main, R.id.tv_user));
        main.findViewById(R.id.ll_total).performClick();
        opened(SignInActivity.class);

        // Waits until the server rejects the old session, then puts that session back with
        // "loading" true so a new MainActivity acts as if still signed in and shows the
        // expired-login toast.
        TestSupport.waitFor(() -> myInfo(session).contains("登录已失效"));
        User.getInstance().setS(session);
        AppContext.sp().putBoolean("loading", true);
        main(2);
        TestSupport.waitForToast("登录已失效，请重新登录");
    }

    /** What the server answers to /my/info.json for this session. */
    private static String myInfo(String session) throws Exception {
        // A one-element array lets the anonymous listener store the answer; success and failure
        // both store their content, and waitFor polls until it is set.
        final String[] answer = new String[1];
        RequestApi.requestMyInfo(session, new ResultListener() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }

            @Override
            public void onFailure(String content) {
                answer[0] = content;
            }
        }, RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Enters MainActivity from the launcher's "先逛逛" and selects the tab as a tap does. */
    private static MainActivity main(int tab) throws Exception {
        // Clicking tv_visit is the visitor path into MainActivity; idling after setCurrentTab lets
        // the chosen tab's fragment be created before the caller looks up its views.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_visit).performClick();
        MainActivity main = TestSupport.follow(MainActivity.class);
        ((BaseFragmentTabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent opened(Class<?> page) {
        // Pending looper work runs first so a posted startActivity is recorded; nextStarted then
        // takes that intent, and the asserts check it exists and names the given class.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = TestSupport.nextStarted();
        assertNotNull(page.getSimpleName() + " did not open", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AlertDialog dialog() {
        // Pending work runs first so the dialog is shown; the latest dialog must be a support
        // AlertDialog or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the work posted by the button's listener finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String name(AdapterView<?> list, int row) {
        View item = list.getChildAt(row);
        // Returns null when the row is not laid out yet, so the waitFor conditions can poll
        // without a NullPointerException.
        return item == null ? null : ((TextView) item.findViewById(R.id.hosp_name)).getText().toString();
    }

    private static String titles(MainActivity main, int grid) {
        AdapterView<?> cells = (AdapterView<?>) main.findViewById(grid);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) cells.getChildAt(i).findViewById(R.id.ser_title)).getText());
        }
        return titles.toString();
    }

    private static void tap(MainActivity main, int grid, int cell) {
        AdapterView<?> cells = (AdapterView<?>) main.findViewById(grid);
        // The cell index is passed as both position and id.
        cells.performItemClick(cells.getChildAt(cell), cell, cell);
    }
}
