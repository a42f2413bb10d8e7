/*
 * Drives the other-insured-persons screen, adding persons, the message centre and a code resend,
 * all through the UI under Robolectric on a tall screen, so that the rows the tests read are laid
 * out as child views. Each test signs in a seeded account with mineTab and follows the started
 * intents with open and started, which take TestSupport.nextStarted in order, so each started
 * intent has to be consumed before the next one is checked. Network effects are awaited with
 * settle, which polls OkHttp's dispatcher until no call is running or queued, while frame idles
 * the main looper 100 ms for layout; gestures are built from raw MotionEvents. Setting the
 * "hzsb.server" property to an unreachable port makes requests fail, and the tests call
 * TestSupport.server() afterwards.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.text;
import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.security.huzhou.bean.MessageInfo.MessageData.ListMessagData;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.User;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.MessageCentreActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.SignInOnActivity;
import com.security.huzhou.ui.hosp.AddInsuranceActivity;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Other insured persons, adding one, and the message centre, reached from the mine tab of a
 * signed-in seeded account: 13800000001 (王芳 and 张伟 added, 16 messages), 13800000002 (nobody
 * added, no messages), 13800000003 (王芳 and 张伟 added).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OthersMessagesTest {

    /**
     * Rows, tags and entry points of an account with two persons added, one authenticated and one
     * not.
     */
    @Test
    public void othersRowsShowAndTheirEntriesOpenPages() throws Exception {
        OthersActivity others = others("13800000001").get();
        ListView list = (ListView) others.findViewById(R.id.lv_others);
        // Rows match on the shown name, so the unauthenticated person appears in masked form.
        waitForRows(list, "张伟", "王**");
        // Two persons added with three places left makes a quota of five (2 + 3).
        assertEquals("(还可以添加3人)", text(others, R.id.tv_add));
        assertEquals("已添加2人,还可添加3人", text(others, R.id.tv_footer));

        View zhang = row(list, "张伟");
        assertEquals("A00000003", text(zhang, R.id.tv_card));
        assertEquals("2301.20", text(zhang, R.id.tv_fee));
        // The insurances of his record in the server's data; only 正常缴费 is green.
        ViewGroup tags = (ViewGroup) zhang.findViewById(R.id.ll_tag);
        // Three insurance tags on the row; the one at index 2 has the grey color used for a status
        // other than 正常缴费.
        assertEquals(3, tags.getChildCount());
        assertEquals("失业", ((TextView) tags.getChildAt(2)).getText().toString());
        assertEquals(Color.parseColor("#bbbbbb"), ((TextView) tags.getChildAt(2)).getCurrentTextColor());
        // entries and pages are parallel arrays: clicking entries[i] has to start pages[i], and
        // each started intent carries the row's card number.
        int[] entries = {R.id.tv_detail, R.id.ll_account, R.id.ll_last, R.id.ll_status, R.id.tv_password_click};
        String[] pages = {"InsuranceInfoWebActivity", "MedicareAccountsWebActivity", "PaymentRecordsWebActivity",
                "SocialSecurityCardWebActivity", "UpdateInsuPayPwdActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(zhang.findViewById(entries[i]));
            assertEquals("A00000003", started(pages[i]).getStringExtra("siCardNo"));
        }
        assertEquals("注销", text(zhang, R.id.tv_yb_click));
        click(zhang.findViewById(R.id.tv_yb_click));
        // The 注销 entry opens WebCountActivity with a URL that carries the session value s and the
        // card number.
        assertTrue(started("WebCountActivity").getStringExtra("url").contains("si_payment3.html?s=" + User.getInstance().getS() + "&siCardNo=A00000003"));

        // Not authenticated: masked, and the private pages ask to authenticate first; mobile pay is not open in her area.
        View wang = row(list, "王**");
        assertEquals("A00******", text(wang, R.id.tv_card));
        assertEquals("- -", text(wang, R.id.tv_fee));
        click(wang.findViewById(R.id.tv_yb_click));
        // dialog(null) accepts any alert dialog that is showing.
        AlertDialog closed = dialog(null);
        assertEquals("南浔区地区用户目前暂未开通此功能", ((TextView) closed.findViewById(android.R.id.message)).getText().toString());
        click(closed.getButton(DialogInterface.BUTTON_POSITIVE));
        click(wang.findViewById(R.id.tv_detail));
        // Confirming starts the authentication screen for this person's card, and the null after
        // it proves the detail page was not also started.
        click(dialog(null).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("A00000002", started("AuthenWayActivity").getStringExtra("siCardNo"));
        assertNull(TestSupport.nextStarted());
        // Payment records open even without authentication; started asserts it.
        click(wang.findViewById(R.id.ll_last));
        started("PaymentRecordsWebActivity");
    }

    /**
     * Edit mode selects rows; an empty delete toasts, a cancelled confirm keeps the selection, and
     * a confirmed delete frees a quota place.
     */
    @Test
    public void editSelectsRowsAndDeleteRemovesThem() throws Exception {
        OthersActivity others = others("13800000003").get();
        ListView list = (ListView) others.findViewById(R.id.lv_others);
        waitForRows(list, "张伟", "王**");

        // tv_submit toggles edit mode, after which it reads 取消, delete shows and the add row
        // hides.
        click(others.findViewById(R.id.tv_submit));
        frame();
        assertEquals("取消", text(others, R.id.tv_submit));
        assertEquals(View.VISIBLE, others.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.ll_add).getVisibility());
        click(others.findViewById(R.id.tv_delete));
        assertEquals("请选择删除的参保人!", ShadowToast.getTextOfLatestToast());

        View wang = row(list, "王**");
        assertEquals(View.VISIBLE, wang.findViewById(R.id.rl_check).getVisibility());
        // Tapping a row in edit mode selects it for deletion.
        click(wang.findViewById(R.id.ll_all));
        click(others.findViewById(R.id.tv_delete));
        // Dismissed, the dialog deletes nothing; a row bound afresh shows 王** still chosen.
        AlertDialog dismissed = dialog(null);
        dismissed.cancel();
        frame();
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView binds a brand-new row, so the checked icon shows that
        // the selection lives in the adapter and not just in the old view.
        View fresh = list.getAdapter().getView(list.getPositionForView(wang), null, list);
        assertEquals(R.drawable.icon_check_on_blue, shadowOf(((ImageView) fresh.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
        click(others.findViewById(R.id.tv_delete));
        // Waits for a dialog other than the cancelled one, which would otherwise still be the
        // latest.
        AlertDialog ask = dialog(dismissed);
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().startsWith("删除后"));
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitForToast("删除成功");
        waitForRows(list, "张伟");
        assertEquals(View.GONE, others.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.ll_add).getVisibility());
        // Deleting one of two persons leaves 5 − 1 = 4 places.
        assertEquals("(还可以添加4人)", text(others, R.id.tv_add));
    }

    @Test
    public void addInsuredPersonsWhileTheQuotaAllows() throws Exception {
        // A list that failed to load leaves the quota unknown, and adding stays open.
        View mine = mineTab("13800000002");
        // An unreachable port makes the list request fail.
        System.setProperty("hzsb.server", "https://127.0.0.1:1/hzsb");
        click(mine.findViewById(R.id.ll_others));
        OthersActivity unknown = open(OthersActivity.class).get();
        TestSupport.waitForToast("网络连接失败,请检查网络设置");
        // Requests reach the server again before the add screen is opened.
        TestSupport.server();
        click(unknown.findViewById(R.id.ll_add));
        started("AddInsuranceActivity");

        // A fresh sign-in and a fresh OthersActivity on the same account.
        ActivityController<OthersActivity> others = others("13800000002");
        EmptyLayout empty = (EmptyLayout) others.get().findViewById(R.id.el_empty);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("对不起，您暂未添加参保人", ((TextView) empty.getChildAt(0)).getText().toString());
        // With nobody added, all five places are open.
        assertEquals("(还可以添加5人)", text(others.get(), R.id.tv_add));

        click(others.get().findViewById(R.id.ll_add));
        AddInsuranceActivity add = open(AddInsuranceActivity.class).get();
        String[] fields = {"张伟", "110101199003030099", "A00000003"};
        int[] ids = {R.id.et_add_name, R.id.et_add_shehuibz_number, R.id.add_shebao_number};
        String[] hints = {"请输入姓名", "请输入社会保障号码", "请输入社保卡号"};
        // Each click finds the first empty field in the order name, social security number, card
        // number and toasts its hint, after which the loop fills that field.
        for (int i = 0; i < ids.length; i++) {
            click(add.findViewById(R.id.btn_add));
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(ids[i])).setText(fields[i]);
        }
        click(add.findViewById(R.id.btn_add));
        // A mismatched number only toasts, so the add screen stays open.
        TestSupport.waitForToast("姓名、身份证号与社保卡号不匹配");
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_add_shehuibz_number)).setText("110101199003030033");
        click(add.findViewById(R.id.btn_add));
        // A successful add offers authentication; the positive button starts it for the new card
        // and finishes the add screen.
        AlertDialog added = dialog(null);
        assertEquals("实人认证后,您将有权限查看相关的社保权限数据。", ((TextView) added.findViewById(android.R.id.message)).getText().toString());
        click(added.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("A00000003", started("AuthenWayActivity").getStringExtra("siCardNo"));
        assertTrue(add.isFinishing());

        // Pausing and resuming the list activity reloads its rows.
        others.pause().resume();
        waitForRows((ListView) others.get().findViewById(R.id.lv_others), "张伟");
        assertEquals(View.GONE, empty.getVisibility());
        // Submitting the same person again is refused as a duplicate.
        add = submit(others.get(), "张伟", "110101199003030033", "A00000003");
        TestSupport.waitForToast("该参保人已添加");

        // 暂不认证 closes the screen without more; then the quota of five fills up.
        String[][] people = {{"王芳", "110101199002020022", "A00000002"}, {"李明", "110101199001010011", "A00000001"},
                {"陈静", "110101199005050055", "A00000005"}, {"刘洋", "110101199006060066", "A00000006"}};
        // Each loop adds one person and declines authentication with the negative button; added
        // becomes the latest dialog, so the next dialog(added) waits for a new one. Four more
        // persons on top of one fill the five places.
        for (String[] person : people) {
            add = submit(others.get(), person);
            click(dialog(added).getButton(DialogInterface.BUTTON_NEGATIVE));
            added = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(add.isFinishing());
            assertNull(TestSupport.nextStarted());
            others.pause().resume();
        }
        TestSupport.waitFor(() -> "(还可以添加0人)".equals(text(others.get(), R.id.tv_add)));
        // With the quota full, add only toasts and starts nothing.
        click(others.get().findViewById(R.id.ll_add));
        assertEquals("参保人数已满，不能添加", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());

        // A refused list leaves no rows shown.
        User.getInstance().setS("expired");
        // After the session value is replaced, the reload on resume is refused and the list view
        // hides.
        others.pause().resume();
        TestSupport.waitForToast("登录已失效，请重新登录");
        assertEquals(View.GONE, others.get().findViewById(R.id.sv_list).getVisibility());
    }

    /**
     * Messages arrive in pages of 12; a pull-up that fails must not use up the next page, and a
     * pull past the last page toasts and adds nothing.
     */
    @Test
    public void messagesPageByPullingUpUntilTheCount() throws Exception {
        MessageCentreActivity centre = messages("13800000001");
        ListView list = (ListView) centre.findViewById(R.id.message_listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
        frame();
        assertEquals(View.GONE, centre.findViewById(R.id.error_layout).getVisibility());
        // Child 0 is row 0 only because the list has not scrolled.
        View row = list.getChildAt(0);
        assertEquals(message(list, 0).getTitle(), text(row, R.id.msg_title));
        assertEquals(message(list, 0).getContent(), text(row, R.id.msg_content));

        View spring = centre.findViewById(R.id.message_springView);
        // After a failed pull the next one still loads the second page.
        System.setProperty("hzsb.server", "https://127.0.0.1:1/hzsb");
        // A negative dy pulls up to load more; this one fails against the unreachable port.
        pull(spring, -300);
        TestSupport.waitForToast("网络连接失败");
        TestSupport.server();
        pull(spring, -300);
        settle();
        // Only "more than 12" is asserted; the count after this becomes the reference for the last
        // pull.
        assertTrue(list.getAdapter().getCount() > 12);
        int all = list.getAdapter().getCount();
        pull(spring, -300);
        TestSupport.waitForToast("当前已是最后一页");
        settle();
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void tappingAnUnreadMessageReadsItAndReadAllReadsTheRest() throws Exception {
        MessageCentreActivity centre = messages("13800000001");
        ListView list = (ListView) centre.findViewById(R.id.message_listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
        int unread = 0;
        // Scans for the first message whose isRead is 0.
        while (message(list, unread).getIsRead() != 0) {
            unread++;
        }
        frame();
        int id = message(list, unread).getID();
        View row = list.getChildAt(unread);
        View dot = row.findViewById(R.id.msg_red_status);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Released, a long press is no tap: with the delete dialog cancelled, the message stays unread.
        longPress(list, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        click(dialog(null).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, message(list, unread).getIsRead());
        // Passing the real row view to the item click marks the message read, and its red dot
        // hides once the request settles.
        list.performItemClick(row, unread, unread);
        settle();
        frame();
        assertEquals(View.GONE, dot.getVisibility());

        // Pulled down, the list is fetched again and the server kept it read.
        ListMessagData before = message(list, unread);
        pull(centre.findViewById(R.id.message_springView), 300);
        settle();
        assertTrue(message(list, unread) != before);
        assertEquals(id, message(list, unread).getID());
        assertEquals(1, message(list, unread).getIsRead());

        // Read-all, then its confirmation; each laid-out row must afterwards be read and show no
        // dot.
        click(centre.findViewById(R.id.tv_submit));
        click(dialog(null).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitForToast("已将消息全部设置为已读");
        settle();
        frame();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(1, message(list, i).getIsRead());
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.msg_red_status).getVisibility());
        }
    }

    @Test
    public void swipeMenuAndLongPressDeleteMessages() throws Exception {
        MessageCentreActivity centre = messages("13800000001");
        ListView list = (ListView) centre.findViewById(R.id.message_listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
        // The ids of the first two messages, which the swipe delete and the long-press delete
        // remove in turn.
        List<Integer> deleted = Arrays.asList(message(list, 0).getID(), message(list, 1).getID());
        frame();

        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A swipe of 200 px leftward from near the row's right edge, in two moves, opens its menu;
        // the next tap at that edge hits the menu's delete, and row 1's message moves up to
        // position 0.
        touch(list, MotionEvent.ACTION_DOWN, row.getRight() - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getRight() - 120, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getRight() - 220, y);
        touch(list, MotionEvent.ACTION_UP, row.getRight() - 220, y);
        frame();
        touch(list, MotionEvent.ACTION_DOWN, row.getRight() - 20, y);
        touch(list, MotionEvent.ACTION_UP, row.getRight() - 20, y);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals((int) deleted.get(1), message(list, 0).getID());

        frame();
        row = list.getChildAt(0);
        // The long press, at the row's middle, goes to whichever row is now first.
        longPress(list, row.getWidth() / 2f, y);
        AlertDialog ask = dialog(null);
        assertEquals("确定将消息删除吗?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(10, list.getAdapter().getCount());
        settle();

        // Pulled down, the first page comes back with 12 messages and neither deleted id, so the
        // server removed both.
        pull(centre.findViewById(R.id.message_springView), 300);
        settle();
        assertEquals(12, list.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            assertFalse(deleted.contains(message(list, i).getID()));
        }
    }

    /**
     * An account with no messages shows the empty layout; with an expired session, its refresh
     * button gets the sign-in refusal toast.
     */
    @Test
    public void noMessagesShowTheEmptyLayoutAndARefusalShowsItsMessage() throws Exception {
        MessageCentreActivity centre = messages("13800000002");
        EmptyLayout empty = (EmptyLayout) centre.findViewById(R.id.error_layout);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());

        User.getInstance().setS("expired");
        click(centre.findViewById(R.id.refresh_btn));
        TestSupport.waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void aFailedCodeSendLetsTheButtonSendAgain() throws Exception {
        TestSupport.server();
        InsurePasswordFoundActivity found = Robolectric.buildActivity(InsurePasswordFoundActivity.class).setup().get();
        // Calls the activity's success callback directly with a token, and a frame lets the view
        // update.
        found.success("token");
        frame();
        TextView send = (TextView) found.findViewById(R.id.tv_send);
        // Against the unreachable port the code request fails; once it settles, the button must be
        // clickable with its first label again.
        System.setProperty("hzsb.server", "https://127.0.0.1:1/hzsb");
        click(send);
        settle();
        TestSupport.server();
        assertTrue(send.isClickable());
        assertEquals("获取验证码", send.getText().toString());
    }

    private static ListMessagData message(ListView list, int position) {
        return (ListMessagData) list.getAdapter().getItem(position);
    }

    /** Waits until the list holds exactly the rows of these shown names (in any order). */
    private static void waitForRows(ListView list, String... names) throws Exception {
        // getNameShow is the name as displayed, masked or not; rows match when the counts are
        // equal and every given name is shown. settle and frame afterwards let row() find the
        // laid-out children.
        TestSupport.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.add(((Psnl) list.getAdapter().getItem(i)).getNameShow());
            }
            return shown.size() == names.length && shown.containsAll(Arrays.asList(names));
        });
        settle();
        frame();
    }

    /** The laid-out row whose tv_user shows this name. */
    private static View row(ListView list, String name) {
        // Only laid-out children are scanned, so a row outside the screen is never found and the
        // test fails with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_user))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens AddInsuranceActivity from OthersActivity's "add" and submits the person. */
    private static AddInsuranceActivity submit(OthersActivity others, String... person) {
        // person holds name, social security number and card number in that order; fields beyond
        // three are ignored.
        click(others.findViewById(R.id.ll_add));
        AddInsuranceActivity add = open(AddInsuranceActivity.class).get();
        int[] ids = {R.id.et_add_name, R.id.et_add_shehuibz_number, R.id.add_shebao_number};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(person[i]);
        }
        click(add.findViewById(R.id.btn_add));
        return add;
    }

    /** Waits for a shown alert dialog other than the given one. */
    private static AlertDialog dialog(Dialog before) throws Exception {
        // before is compared by identity, so null accepts any showing AlertDialog, and a given
        // dialog is skipped even while it is still the latest.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A finger pull on the SpringView from its middle: dy < 0 pulls up (load more), dy > 0 down. */
    private static void pull(View spring, float dy) throws Exception {
        // Starts at the SpringView's centre, moves half of dy and then all of it before lifting,
        // and idles 1100 ms so the spring-back and any load it starts can run.
        float x = spring.getWidth() / 2f;
        float y = spring.getHeight() / 2f;
        touch(spring, MotionEvent.ACTION_DOWN, x, y);
        touch(spring, MotionEvent.ACTION_MOVE, x, y + dy / 2);
        touch(spring, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(spring, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void longPress(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The finger stays down for 500 ms past the long-press timeout, so the long click fires
        // before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; after dispatch the event is recycled and the
        // looper idled so work posted by the touch runs.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass, so that views lay out what changed. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until no request of the app is on its way. */
    private static void settle() throws Exception {
        // Polls until the client's dispatcher has no running or queued calls, then idles the main
        // looper so the callbacks they posted are delivered.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        TestSupport.waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens 其他参保人 from the mine tab. */
    private static ActivityController<OthersActivity> others(String mobile) throws Exception {
        click(mineTab(mobile).findViewById(R.id.ll_others));
        return open(OthersActivity.class);
    }

    /** Signs in and opens the message centre from the mine tab's title bar icon. */
    private static MessageCentreActivity messages(String mobile) throws Exception {
        click(mineTab(mobile).findViewById(R.id.rl_click_back));
        return open(MessageCentreActivity.class).get();
    }

    /** Signs in the seeded account of this mobile (password 123456) and shows the mine tab. */
    private static View mineTab(String mobile) throws Exception {
        // Restarts the server and resets User, then presets the mobile so that the sign-in form
        // needs only the password.
        TestSupport.server();
        TestSupport.resetUser();
        User.getInstance().setMobile(mobile);
        SignInOnActivity signIn = Robolectric.buildActivity(SignInOnActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.et_password)).setText("123456");
        click(signIn.findViewById(R.id.btn_login));
        // A non-null name in User marks the sign-in as finished.
        TestSupport.waitFor(() -> User.getInstance().getName() != null);
        // MainActivity is taken from the intent the sign-in started, and tab 2 is looked up under
        // the tag "mine".
        MainActivity main = open(MainActivity.class).get();
        ((FragmentTabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(2);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("mine") != null);
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /** The intent that the app started last, checked to open the activity of this simple name. */
    private static Intent started(String activity) {
        // Consumes the next started intent and compares the class name after its last '.' with the
        // given simple name.
        Intent intent = TestSupport.nextStarted();
        String name = intent.getComponent().getClassName();
        assertEquals(activity, name.substring(name.lastIndexOf('.') + 1));
        return intent;
    }

    /** Starts the activity that the app started last, checking its class. */
    private static <T extends Activity> ActivityController<T> open(Class<T> activityClass) {
        // Consumes the next started intent and builds the activity from it, so the intent's extras
        // reach it.
        Intent intent = TestSupport.nextStarted();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup();
    }
}
