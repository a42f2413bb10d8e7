/*
 * Drives every WebView screen of the app under Robolectric and checks each one's title, loaded
 * address and reactions. setUp points the app at the server through TestSupport and clears the
 * static state that the tests change: the User fields and JavaScriptUtils' status and url. A
 * screen is opened the way the app opens it, by tapping a MainActivity grid cell or link or by
 * calling a PageLogic or bridge method, and TestSupport.follow then starts the intent that call
 * queued. pages() builds a class and intent for each WebView screen, and the looping tests reuse
 * it. Each test reaches the page's JavaScript bridge as the "ykfAndroid" interface on its WebView
 * and calls it directly, as page script would.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.security.huzhou.authen.detect.CameraActivity;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.ShopActivity;
import com.security.huzhou.ui.SignUpTwo;
import com.security.huzhou.ui.hosp.AddInsuranceActivity;
import com.security.huzhou.ui.indexwebview.AboutUsWebActivity;
import com.security.huzhou.ui.indexwebview.AgreementWebActivity;
import com.security.huzhou.ui.indexwebview.BannerWebActivity;
import com.security.huzhou.ui.indexwebview.HandlingGuidelineWebActivity;
import com.security.huzhou.ui.indexwebview.InsuranceInfoWebActivity;
import com.security.huzhou.ui.indexwebview.MedicalRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.MedicareAccountsWebActivity;
import com.security.huzhou.ui.indexwebview.MessageDetailsActivity;
import com.security.huzhou.ui.indexwebview.PaymentRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.ui.indexwebview.SocialSecurityCardWebActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.indexwebview.WebViewDetailsActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() throws Exception {
        // Each test class runs in its own Robolectric sandbox, so the server address property has
        // to be set again before every test.
        TestSupport.server();
        // A test that signed in leaves its user in the process-wide User, so the next test would
        // otherwise start signed in.
        TestSupport.resetUser();
        // status and url are static on JavaScriptUtils. A backRoot value set in one test would
        // otherwise change where back leads in the next one.
        JavaScriptUtils.status = "0";
        JavaScriptUtils.url = null;
    }

    @Test
    public void serviceTabCellsOpenTheirPages() throws Exception {
        // The service URLs carry the signed-in user's s value and card number, so sign-in has to
        // come before the expected addresses are built.
        TestSupport.signIn();
        String s = User.getInstance().getS();
        String card = User.getInstance().getCardNo();
        Date now = new Date();
        // startYear is the current four-digit year with "01" appended, and endYear is the current
        // year and month. Both always fall in the same year.
        String payment = "https://h5.example:7080/h5/payment_list.html?v=1.0&s=" + s + "&siCardNo=" + card
                + "&startYear=" + new SimpleDateFormat("yyyy").format(now) + "01&endYear=" + new SimpleDateFormat("yyyyMM").format(now);
        // Each row holds the grid id, the cell position, the expected activity class, its title
        // and the exact URL it should load.
        Object[][] cells = {
                {R.id.xxcx_gridView, 0, InsuranceInfoWebActivity.class, "参保信息", "https://test.service.example:7080/h5/insure_infor.html?s=" + s + "&siCardNo=" + card + "&v=1.0"},
                {R.id.xxcx_gridView, 1, PaymentRecordsWebActivity.class, "缴费记录", payment},
                {R.id.xxcx_gridView, 2, MedicareAccountsWebActivity.class, "医保账户", "https://h5test.example:7080/h5/host_acct.html?s=" + s + "&siCardNo=" + card + "&v=1.0"},
                {R.id.xxcx_gridView, 3, MedicalRecordsWebActivity.class, "就诊记录", "https://h5test.example:7080/h5/records_list.html"},
                {R.id.xxcx_gridView, 4, PensionPaymentsWebActivity.class, "养老金发放", "https://h5.example:7080/h5/pension_pay.html"},
                {R.id.xxcx_gridView, 5, WebCountActivity.class, "参保证明", "https://h5.example:7080/h5/insure_prove.html"},
                {R.id.ywbl_gridView, 0, SocialSecurityCardWebActivity.class, "社保卡挂失", "https://test.app.example:7080/h5/cardlost_step1.html?s=" + s + "&siCardNo=" + card + "&v=1.0"},
                {R.id.ywbl_gridView, 1, WebAuthActivity.class, "养老待遇资格认证", "https://h5.example:7080/h5/certify_quality_step1.html"},
                {R.id.ygzw_gridView, 0, HandlingGuidelineWebActivity.class, "办事指南", "https://test.service.example:7080/h5/guide/guide.html?v=1.0"},
        };
        // One MainActivity serves every cell. follow pops the intent queued by each tap, so the
        // next tap's intent is the one read next.
        MainActivity main = main(1);
        for (Object[] cell : cells) {
            tapCell(main, (Integer) cell[0], (Integer) cell[1]);
            assertPage(TestSupport.follow((Class<? extends Activity>) cell[2]), (String) cell[3], (String) cell[4]);
        }
    }

    @Test
    public void pagesOpenedFromOtherScreensShowTheirTitleAndUrl() throws Exception {
        // Tab 2 carries the about link, so main(2) opens that tab by its "value" extra.
        click(main(2).findViewById(R.id.ll_about));
        assertPage(TestSupport.follow(AboutUsWebActivity.class), "关于我们", "https://test.app.example:7080/h5/about.html?v=1.0");

        // GuideActivity serves only as the Context that the PageLogic calls start activities from.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The test follows SignUpTwo next, which shows that this call starts it. That screen's
        // xuke_tv link then opens the agreement page.
        PageLogic.nextStep(guide, "110101199002020022", "A00000002", SignInActivity.class.getName());
        click(TestSupport.follow(SignUpTwo.class).findViewById(R.id.xuke_tv));
        assertPage(TestSupport.follow(AgreementWebActivity.class), "软件许可及服务协议", "https://test.app.example:7080/h5/agreement.html?v=1.0");

        // The banner's bannerTitle becomes the page title, and its siteUrl is loaded with "?v=1.0"
        // appended.
        PageLogic.banner(guide, banner());
        assertPage(TestSupport.follow(BannerWebActivity.class), "社保新政", "https://test.app.example:7080/h5/news.html?v=1.0");

        // Nothing in the app opens these two: they are opened with the extras they read.
        Intent message = new Intent(guide, MessageDetailsActivity.class).putExtra("url", "https://test.app.example:7080/h5/msg.html");
        // The "url" extra is loaded with "?v=1.0" appended, as on the other pages.
        assertPage(Robolectric.buildActivity(MessageDetailsActivity.class, message).setup().get(), "消息详情", "https://test.app.example:7080/h5/msg.html?v=1.0");
        // ShopActivity is checked only for the title it takes from its "title" extra.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(guide, ShopActivity.class).putExtra("title", "商城")).setup().get();
        assertEquals("商城", title(shop));
    }

    @Test
    public void cardNumberFollowsTheEntry() throws Exception {
        TestSupport.signIn();
        String s = User.getInstance().getS();
        String insure = "https://test.service.example:7080/h5/insure_infor.html?s=" + s + "&siCardNo=";
        String lost = "https://test.app.example:7080/h5/cardlost_step1.html?s=" + s + "&siCardNo=";
        // This mine-tab activity is created before the insured person changes. Its later taps
        // still pass the user's own card, A00000001.
        MainActivity mine = main(2);
        click(mine.findViewById(R.id.ll_account));
        MedicareAccountsWebActivity own = TestSupport.follow(MedicareAccountsWebActivity.class);
        assertPage(own, "医保账户", "https://h5test.example:7080/h5/host_acct.html?s=" + s + "&siCardNo=A00000001&v=1.0");

        // The page switches the insured person: the home and service entries then use that card, the mine tab's the user's own.
        bridge(own).changePatient("A00000003");
        // A new service-tab activity is created after the change. Its cells pass the card chosen
        // through changePatient.
        MainActivity service = main(1);
        tapCell(service, R.id.xxcx_gridView, 2);
        assertPage(TestSupport.follow(MedicareAccountsWebActivity.class), "医保账户", "https://h5test.example:7080/h5/host_acct.html?s=" + s + "&siCardNo=A00000003&v=1.0");
        tapCell(service, R.id.xxcx_gridView, 0);
        assertEquals(insure + "A00000003&v=1.0", loadedUrl(TestSupport.follow(InsuranceInfoWebActivity.class)));
        tapCell(service, R.id.ywbl_gridView, 0);
        assertEquals(lost + "A00000003&v=1.0", loadedUrl(TestSupport.follow(SocialSecurityCardWebActivity.class)));
        click(mine.findViewById(R.id.ll_account));
        assertEquals("https://h5test.example:7080/h5/host_acct.html?s=" + s + "&siCardNo=A00000001&v=1.0", loadedUrl(TestSupport.follow(MedicareAccountsWebActivity.class)));
        click(mine.findViewById(R.id.tv_detail));
        assertEquals(insure + "A00000001&v=1.0", loadedUrl(TestSupport.follow(InsuranceInfoWebActivity.class)));
        click(mine.findViewById(R.id.ll_status));
        assertEquals(lost + "A00000001&v=1.0", loadedUrl(TestSupport.follow(SocialSecurityCardWebActivity.class)));

        // An other insured person's row passes that person's card.
        click(mine.findViewById(R.id.ll_others));
        // The others list fills from server answers that arrive on the main looper, so the test
        // waits until both rows are there.
        final AbsListView rows = (AbsListView) TestSupport.follow(OthersActivity.class).findViewById(R.id.lv_others);
        TestSupport.waitFor(() -> rows.getCount() == 2);
        // Rows come in the order the detail answers arrive.
        int row = "A00000003".equals(((Psnl) rows.getAdapter().getItem(0)).getSiCardNo()) ? 0 : 1;
        // The row view is built straight from the adapter, so its tap targets can be clicked
        // without laying out the list.
        View zhang = rows.getAdapter().getView(row, null, rows);
        click(zhang.findViewById(R.id.tv_detail));
        assertPage(TestSupport.follow(InsuranceInfoWebActivity.class), "参保信息", insure + "A00000003&v=1.0");
        click(zhang.findViewById(R.id.ll_status));
        assertPage(TestSupport.follow(SocialSecurityCardWebActivity.class), "社保卡挂失", lost + "A00000003&v=1.0");
    }

    @Test
    public void withoutNetworkEachPageShowsItsErrorLayoutAndTappingRetries() throws Exception {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The network is turned off before each activity is built, so the page already sees no
        // connection when it first loads.
        for (Object[] page : pages(host)) {
            network(false);
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0], (Intent) page[1]).setup().get();
            ShadowWebView web = shadowOf(webView(activity));
            View error = activity.findViewById(R.id.error_layout);
            String name = activity.getClass().getSimpleName();
            assertEquals(name, View.VISIBLE, error.getVisibility());
            // The reload count before the taps lets the test show that a tap while offline reloads
            // nothing.
            int reloads = web.getReloadInvocations();
            click(error);
            assertEquals(name, View.VISIBLE, error.getVisibility());
            assertEquals(name, reloads, web.getReloadInvocations());

            // Once the network is back, one tap hides the error layout and calls reload exactly
            // once, so the count goes from n to n+1.
            network(true);
            click(error);
            assertEquals(name, View.GONE, error.getVisibility());
            assertEquals(name, reloads + 1, web.getReloadInvocations());

            // A failed load shows the error layout again.
            web.getWebViewClient().onReceivedError(webView(activity), -2, "net::ERR_INTERNET_DISCONNECTED", web.getLastLoadedUrl());
            assertEquals(name, View.VISIBLE, error.getVisibility());
        }
    }

    @Test
    public void linksToAnotherHostOpenOutsideTheBridgedWebView() throws Exception {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (Object[] page : pages(host)) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0], (Intent) page[1]).setup().get();
            String name = activity.getClass().getSimpleName();
            WebView view = webView(activity);
            // For ShadowWebView, getUrl is the last loaded address. Saving it first shows that the
            // other-host link did not change it.
            String url = view.getUrl();
            // A link to a different host leaves the WebView on its address and starts an
            // ACTION_VIEW intent carrying the link.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/news.html");
            assertEquals(name, url, view.getUrl());
            Intent outside = TestSupport.nextStarted();
            assertEquals(name, Intent.ACTION_VIEW, outside.getAction());
            assertEquals(name, "https://other.example/news.html", outside.getDataString());
            // A link on the page's own host still loads in the WebView.
            String own = Uri.parse(url).buildUpon().path("/h5/next.html").clearQuery().toString();
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own);
            assertEquals(name, own, view.getUrl());
        }
    }

    @Test
    public void aFailedSubresourceLeavesThePageShowing() throws Exception {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (Object[] page : pages(host)) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0], (Intent) page[1]).setup().get();
            String name = activity.getClass().getSimpleName();
            WebView view = webView(activity);
            // The newer callback takes a WebResourceRequest, so the test can say whether the
            // failure hit the main frame or only a resource inside it.
            WebViewClient client = shadowOf(view).getWebViewClient();
            View error = activity.findViewById(R.id.error_layout);
            // The resource-only failure is sent first, while the error layout is still GONE. The
            // check then reflects only that call.
            client.onReceivedError(view, request(false), FAILED);
            assertEquals(name, View.GONE, error.getVisibility());
            // The same error on the main frame does show the error layout.
            client.onReceivedError(view, request(true), FAILED);
            assertEquals(name, View.VISIBLE, error.getVisibility());
        }
    }

    @Test
    public void backAndTheBackKeyFollowTheCodesRules() throws Exception {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (Object[] page : pages(host)) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0], (Intent) page[1]).setup().get();
            String name = activity.getClass().getSimpleName();
            ShadowWebView web = shadowOf(webView(activity));
            // With history available, the title bar's back control goes back in the WebView, and
            // the count becomes 1.
            web.setCanGoBack(true);
            click(activity.findViewById(R.id.rl_click_back));
            assertEquals(name, 1, web.getGoBackInvocations());

            // After the page asks for it (backRoot "1"), back returns to the main window's tab.
            bridge(activity).backRoot("1");
            click(activity.findViewById(R.id.rl_click_back));
            Intent intent = TestSupport.nextStarted();
            assertEquals(name, MainActivity.class.getName(), intent.getComponent().getClassName());
            // The main window intent carries MainActivity.pageGo as its "value" extra, the same
            // extra main() uses to pick a tab.
            assertEquals(MainActivity.pageGo, intent.getIntExtra("value", -1));
            // After it is used, the "1" flag is set back to "0", so the next back does not return
            // to the main window again.
            assertEquals("0", JavaScriptUtils.status);

            // With no history and the flag cleared, back finishes the screen.
            web.setCanGoBack(false);
            click(activity.findViewById(R.id.rl_click_back));
            assertTrue(name, activity.isFinishing());
        }

        PensionPaymentsWebActivity pension = Robolectric.buildActivity(PensionPaymentsWebActivity.class).setup().get();
        ShadowWebView web = shadowOf(webView(pension));
        web.setCanGoBack(true);
        // The back key is consumed, and true is returned, when the WebView can go back.
        assertTrue(pension.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        // backRoot "4" makes back load the address the page gave through getWebUrl.
        bridge(pension).getWebUrl("https://h5.example:7080/h5/pension_detail.html");
        bridge(pension).backRoot("4");
        pension.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The "4" flag makes back load the saved url instead of going back in history.
        assertEquals("https://h5.example:7080/h5/pension_detail.html", web.getLastLoadedUrl());
        // An empty backRoot leaves the flag as it is.
        bridge(pension).backRoot("");
        // The flag is still "4" after the back above. Unlike "1", this back did not reset it.
        assertEquals("4", JavaScriptUtils.status);

        // A link inside the page loads in the WebView; a tel:// link opens the dialer.
        web.getWebViewClient().shouldOverrideUrlLoading(webView(pension), "https://h5.example:7080/h5/error.html");
        assertEquals("https://h5.example:7080/h5/error.html", web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(webView(pension), "tel://0572-2200001");
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://0572-2200001", dial.getDataString());
        // On an error page the back key closes the screen.
        pension.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pension.isFinishing());
    }

    @Test
    public void bridgeOpensWhatEachMethodNames() throws Exception {
        TestSupport.signIn();
        // The bridge belongs to whichever page is open, so any page works here. The insurance info
        // page needs a signed-in user for its URL.
        tapCell(main(1), R.id.xxcx_gridView, 0);
        InsuranceInfoWebActivity page = TestSupport.follow(InsuranceInfoWebActivity.class);
        JavaScriptUtils bridge = bridge(page);

        bridge.addPatient();
        assertEquals(AddInsuranceActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // goService sends the main window to tab 1, and goRoot sends it to tab 2. Both go through
        // the "value" extra that main() also uses.
        bridge.goService();
        assertEquals(1, TestSupport.nextStarted().getIntExtra("value", -1));
        bridge.goRoot();
        assertEquals(2, TestSupport.nextStarted().getIntExtra("value", -1));

        bridge.linkRecordDetail("https://h5test.example:7080/h5/records_detail.html");
        assertPage(TestSupport.follow(WebViewDetailsActivity.class), "就诊详情", "https://h5test.example:7080/h5/records_detail.html?v=1.0");

        // An empty argument still shows the prompt, and its positive button opens
        // AuthenWayActivity.
        bridge.Authentication("");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AuthenWayActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The argument is the card number before the slash and the name after it. The name appears
        // in the message, and the card becomes AuthenWayActivity's siCardNo extra.
        bridge.Authentication("A00000002/王芳");
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().startsWith("参保人\"王芳\"为非实人认证"));
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("A00000002", TestSupport.follow(AuthenWayActivity.class).getIntent().getStringExtra("siCardNo"));

        // The argument is card, name and ID number separated by commas. They become
        // AuthenActivity's extras, and the page finishes itself.
        bridge.linkToCertify("A00000002,王芳,110101199002020022");
        Intent authen = TestSupport.nextStarted();
        assertEquals(AuthenActivity.class.getName(), authen.getComponent().getClassName());
        assertEquals("A00000002", authen.getStringExtra("siCardNo"));
        assertEquals("王芳", authen.getStringExtra("name"));
        assertEquals("110101199002020022", authen.getStringExtra("idCardNo"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void certifyingFromTheQualificationPageLoadsTheResultPage() throws Exception {
        // The qualification page's URL does not depend on the user, so this test does not sign in.
        tapCell(main(1), R.id.ywbl_gridView, 1);
        WebAuthActivity page = TestSupport.follow(WebAuthActivity.class);
        ShadowWebView web = shadowOf(webView(page));

        // The argument is a name and an ID number separated by a comma. The call starts
        // CameraActivity for a result.
        bridge(page).resetCertify("张伟,110101199003030033");
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The result comes back under request code 3022. The page toasts its "result" extra and
        // reloads the first step.
        shadowOf(page).receiveResult(camera, 3022, new Intent().putExtra("result", "认证失败"));
        TestSupport.waitForToast("认证失败");
        assertEquals("https://h5.example:7080/h5/certify_quality_step1.html", web.getLastLoadedUrl());

        // The name and ID number are kept in WebAuthActivity's static familyName and familyIdCard,
        // and the result page later reads them.
        bridge(page).gotoCertify("王芳,110101199002020022");
        assertEquals("王芳", WebAuthActivity.familyName);
        assertEquals("110101199002020022", WebAuthActivity.familyIdCard);
        camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Under request code 3021, the page toasts the result and then loads the result page.
        shadowOf(page).receiveResult(camera, 3021, new Intent().putExtra("result", "认证成功"));
        TestSupport.waitForToast("认证成功");
        // The result page gets familyName percent-encoded and familyIdCard appended. The test
        // waits because the load happens on later looper work.
        TestSupport.waitFor(() -> ("https://test.app.example:7080/h5/certify_quality_result.html?v=1.0"
                + "&familyName=%E7%8E%8B%E8%8A%B3&familyIdCard=110101199002020022").equals(web.getLastLoadedUrl()));
    }

    /** Every WebView page as the app opens it. */
    private static Object[][] pages(GuideActivity host) {
        // Rows are built in order, and each opened() pops the intent its own opener queued. The
        // remaining rows are intents built directly.
        return new Object[][]{
                opened(() -> PageLogic.aboutUs(host)),
                opened(() -> PageLogic.agreement(host)),
                opened(() -> PageLogic.banner(host, banner())),
                {HandlingGuidelineWebActivity.class, new Intent(host, HandlingGuidelineWebActivity.class)},
                opened(() -> PageLogic.insuranceInfo(host, 1)),
                {MedicalRecordsWebActivity.class, new Intent(host, MedicalRecordsWebActivity.class)},
                opened(() -> PageLogic.medicareAcc(host, 1)),
                {MessageDetailsActivity.class, new Intent(host, MessageDetailsActivity.class).putExtra("url", "https://test.app.example:7080/h5/msg.html")},
                opened(() -> PageLogic.paymentRecord(host, 1)),
                {PensionPaymentsWebActivity.class, new Intent(host, PensionPaymentsWebActivity.class)},
                opened(() -> PageLogic.sociaCard(host, 1)),
                opened(() -> PageLogic.authenSense(host)),
                opened(() -> new JavaScriptUtils(host).linkRecordDetail("https://h5test.example:7080/h5/records_detail.html")),
                opened(() -> PageLogic.webAuth("https://h5.example:7080/h5/certify_quality_step1.html", host)),
        };
    }

    /**
     * The error callback reads only the code and the description, so these are the only two values
     * given.
     */
    private static final WebResourceError FAILED = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    /**
     * Only isForMainFrame changes between calls. The address is a resource on the app's own host.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://test.app.example:7080/h5/logo.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** The home banners carry no address yet; one that does, as the app reads it. */
    private static BannerInfo banner() {
        // This gives the title and address that the banner-page checks later expect.
        return Utils.decodeJSON("{\"siteUrl\":\"https://test.app.example:7080/h5/news.html\",\"bannerTitle\":\"社保新政\"}", BannerInfo.class);
    }

    /**
     * If the opener starts nothing, the intent is null and getComponent throws.
     */
    private static Object[] opened(Runnable opener) {
        opener.run();
        Intent intent = TestSupport.nextStarted();
        try {
            return new Object[]{Class.forName(intent.getComponent().getClassName()), intent};
        } catch (ClassNotFoundException e) {
            // The lambdas in pages() can't throw the checked exception, so it is rethrown as a
            // test failure.
            throw new AssertionError(e);
        }
    }

    private static MainActivity main(int tab) {
        // The tab number goes in the "value" extra, the same one that the bridge's and back's main
        // window intents carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("value", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void tapCell(Activity main, int gridId, int position) {
        GridView grid = (GridView) main.findViewById(gridId);
        // The position is passed as both the position and the item id of the click.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Otherwise a connected Wi-Fi network is reported.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, title(page));
        assertEquals(url, loadedUrl(page));
        // The page must still be open after loading, not finished on the way.
        assertFalse(page.isFinishing());
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String loadedUrl(Activity page) {
        // This is the last address passed to loadUrl, or set by a reload check, as ShadowWebView
        // records it.
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    private static JavaScriptUtils bridge(Activity page) {
        // The object registered under "ykfAndroid" is the one page script calls, so calling its
        // methods here has the same effect.
        return (JavaScriptUtils) shadowOf(webView(page)).getJavascriptInterface("ykfAndroid");
    }

    private static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    /**
     * A depth-first search over the view tree returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
