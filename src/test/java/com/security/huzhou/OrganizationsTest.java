/*
 * Exercises the lists of designated hospitals, pharmacies and service branches under Robolectric,
 * against the test server that TestSupport starts before each test. A test reaches a list either
 * through a home-tab "查看更多" link (more) or a service-tab grid cell (cell), then takes the started
 * intent into the list activity with TestSupport.follow. From there it drives search, area picking
 * and row taps, and checks the rows as sets of instName values. Results arrive after requests, so
 * every check on them goes through TestSupport.waitFor. Several tests go on to
 * HospitalHomePageActivity and check its fields, dial intent, registration dialog and the route
 * that NaviActivity draws.
 */
package com.security.huzhou;

import static com.security.huzhou.TestSupport.text;
import static com.security.huzhou.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.fragment.indexfragmet.DingDianWDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYYFragment;
import com.security.huzhou.fragment.tab.IndexFragment;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.ui.hosp.NaviActivity;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OrganizationsTest {

    /**
     * Runs before each test, so every test starts with the server up and User reset by
     * TestSupport; tests that need an account call signIn themselves.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.resetUser();
    }

    /** MainActivity on the given tab. */
    private static MainActivity main(int tab) throws Exception {
        // setup() takes the activity through create, start and resume, so its tab host exists
        // before the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.ft_tab)).setCurrentTab(tab);
        // Tab 0 is looked up under the tag "index" and any other tab under "service", so only tabs
        // 0 and 1 fit this helper; the wait holds callers back until the chosen tab's fragment has
        // been attached.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tab == 0 ? "index" : "service") != null);
        return main;
    }

    /** Taps "查看更多" under the home tab's list of the given kind. */
    private static void more(MainActivity main, Class<? extends Fragment> kind) {
        // The home tab keeps its lists as child fragments of the "index" fragment; each child of
        // the requested class has its link clicked, and if none matches nothing happens.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("index").getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                f.getView().findViewById(R.id.click_more_hosp).performClick();
            }
        }
    }

    /** Taps a cell of the service tab's grid. */
    private static void cell(MainActivity main, int grid, int position) {
        // grid is the id of one of the service tab's AdapterViews; the item click passes a null
        // view, with the position doubling as the id.
        AdapterView<?> cells = (AdapterView<?>) main.getSupportFragmentManager().findFragmentByTag("service").getView().findViewById(grid);
        cells.performItemClick(null, position, position);
    }

    /**
     * A set of every row's instName, so comparisons ignore row order and duplicate names.
     */
    private static Set<String> names(ListView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((HospDetailsInfo.DataInfo.InstDetailListEntity) list.getAdapter().getItem(i)).getInstName());
        }
        return names;
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /**
     * Fires the field's editor-action handling the same way the keyboard's search key does, with
     * whatever key is set, empty included.
     */
    private static void search(EditText field, String key) {
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * which is the item index in the area dialog; clicking the label opens that dialog, which
     * getLatestAlertDialog then returns.
     */
    private static void pickArea(TextView label, int which) {
        label.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /**
     * A signed-in user's area picks the first rows and the label; an empty key only toasts, and
     * keyword and area then filter together before a row opens its page.
     */
    @Test
    public void hospitalsOfTheUsersAreaSearchAndOpenAPageWithItsDetail() throws Exception {
        TestSupport.signIn();
        more(main(0), DingDianYYFragment.class);
        DingDianHospitalActivity list = TestSupport.follow(DingDianHospitalActivity.class);
        TextView area = (TextView) list.findViewById(R.id.tv_tab_order);
        ListView rows = (ListView) list.findViewById(R.id.dingdian_hosp_listView);
        EditText key = (EditText) list.findViewById(R.id.et_hos_search);
        View empty = list.findViewById(R.id.error_layout);
        TestSupport.waitFor(() -> names(rows).equals(set("吴兴区人民医院", "吴兴区中医院")));
        assertEquals("吴兴区", area.getText().toString());

        search(key, "");
        assertTrue(ShadowToast.showedToast("搜索关键字不能为空"));
        search(key, "中医");
        TestSupport.waitFor(() -> names(rows).equals(set("吴兴区中医院")));
        // The keyword is still set here, so area 1 combined with "中医" leaves no rows and the empty
        // layout shows.
        pickArea(area, 1);
        assertEquals("南浔区", area.getText().toString());
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Clearing the keyword first means the next area pick alone decides the rows.
        key.setText("");
        pickArea(area, 2);
        TestSupport.waitFor(() -> names(rows).equals(set("德清县人民医院")) && empty.getVisibility() == View.GONE);

        shadowOf(rows).performItemClick(0);
        HospitalHomePageActivity page = TestSupport.follow(HospitalHomePageActivity.class);
        assertEquals("德清县人民医院", text(page, R.id.tv_name));
        assertEquals("德清县武康镇英溪路3号", text(page, R.id.tv_location));
        assertEquals(View.VISIBLE, page.findViewById(R.id.map).getVisibility());
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.item_linearlayout);
        // The tags row fills in later; with two children, the one at index 1 carries the level
        // text.
        TestSupport.waitFor(() -> tags.getChildCount() == 2);
        assertEquals("二级甲等", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("县级综合性医院，承担全县急诊急救。", text(page, R.id.expandable_text));
        View phone = page.findViewById(R.id.tv_tel);
        assertTrue(phone.isClickable());
        click(phone);
        // Clicking the phone starts a dial intent rather than a call, and nextStarted returns it.
        Intent dial = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0572-8000001", dial.getDataString());
    }

    @Test
    public void pharmaciesNearTheUserComeFromTheServerAndAKeywordFindsOthers() throws Exception {
        // A set position, with no sign-in, makes the pharmacy list load by location.
        TestSupport.locate(30.548, 119.962);
        cell(main(1), R.id.xxcx_gridView, 7);
        DingDianPharmacyActivity list = TestSupport.follow(DingDianPharmacyActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.dingdian_phar_listView);
        EditText key = (EditText) list.findViewById(R.id.et_hos_search);
        // Taken right after the activity opens, the latest dialog is its loading spinner, so the
        // wait can also require that it was dismissed.
        Dialog spinner = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 4 && !spinner.isShowing());
        // The first row is fixed by the order in which the server returns the rows for this
        // position.
        assertEquals("德清济民药房", ((HospDetailsInfo.DataInfo.InstDetailListEntity) rows.getAdapter().getItem(0)).getInstName());
        assertTrue(list.netIsConnect());

        search(key, "药房");
        TestSupport.waitFor(() -> names(rows).equals(set("仁和大药房", "南浔百姓药房", "德清济民药房")));
        // Row 1's tap carries the page title and that row's own name as extras to
        // HospitalHomePageActivity.
        shadowOf(rows).performItemClick(1);
        Intent open = TestSupport.nextStarted();
        assertEquals(HospitalHomePageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("药店详情", open.getStringExtra("title"));
        assertEquals(((HospDetailsInfo.DataInfo.InstDetailListEntity) rows.getAdapter().getItem(1)).getInstName(), open.getStringExtra("name"));

        // A keyword that matches no pharmacy shows the error layout instead of rows.
        search(key, "医院");
        TestSupport.waitFor(() -> list.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serviceBranchesOfTheUsersAreaAnAreaAndAKeywordFindThem() throws Exception {
        TestSupport.signIn();
        more(main(0), DingDianWDFragment.class);
        ServiceBranchActivity list = TestSupport.follow(ServiceBranchActivity.class);
        // The loading spinner, caught before the first rows arrive.
        Dialog spinner = ShadowDialog.getLatestDialog();
        TextView area = (TextView) list.findViewById(R.id.tv_tab_order);
        ListView rows = (ListView) list.findViewById(R.id.service_bran_listView);
        EditText key = (EditText) list.findViewById(R.id.et_hos_search);
        View empty = list.findViewById(R.id.error_layout);
        TestSupport.waitFor(() -> names(rows).equals(set("吴兴区社会保险管理中心")) && !spinner.isShowing());
        assertEquals("吴兴区", area.getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        search(key, "药房");
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        search(key, "中心");
        TestSupport.waitFor(() -> names(rows).equals(set("吴兴区社会保险管理中心")) && empty.getVisibility() == View.GONE);
        area.performClick();
        // The area dialog lists three areas, and the user's own area is checked at position 0 when
        // it opens.
        AlertDialog areas = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, areas.getListView().getCount());
        assertEquals(0, areas.getListView().getCheckedItemPosition());
        shadowOf(areas).clickOnItem(2);
        assertEquals("德清县", area.getText().toString());
        TestSupport.waitFor(() -> names(rows).equals(set("德清县社会保险管理中心")));

        shadowOf(rows).performItemClick(0);
        Intent open = TestSupport.nextStarted();
        assertEquals("服务网点详情", open.getStringExtra("title"));
        assertEquals("德清县社会保险管理中心", open.getStringExtra("name"));
    }

    /**
     * Opened without signing in, both lists must still dismiss their spinners; a refresh after
     * picking area 2 must reload that area, not the default one.
     */
    @Test
    public void signedOutListsStopTheirSpinnerAndARefreshKeepsThePickedArea() throws Exception {
        Robolectric.buildActivity(ServiceBranchActivity.class).setup();
        Dialog branchSpinner = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !branchSpinner.isShowing());

        DingDianHospitalActivity list = Robolectric.buildActivity(DingDianHospitalActivity.class).setup().get();
        Dialog spinner = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) list.findViewById(R.id.dingdian_hosp_listView);
        TestSupport.waitFor(() -> !spinner.isShowing());
        pickArea((TextView) list.findViewById(R.id.tv_tab_order), 2);
        TestSupport.waitFor(() -> names(rows).equals(set("德清县人民医院")));
        list.onRefresh();
        // Idling one second lets the refresh's delayed work run before the rows are checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> names(rows).equals(set("德清县人民医院")));
    }

    @Test
    public void aFailedFixKeepsTheStoredPosition() throws Exception {
        // Seeds a stored position; TestSupport.locate is never called here.
        User.getInstance().setLatitude("30.87");
        User.getInstance().setLongitude("120.09");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each fragment is committed into a bare FragmentActivity one at a time and the looper
        // idled, and the seeded coordinates must stay as they were after each one.
        for (Fragment list : new Fragment[] {new DingDianYYFragment(), new DingDianYDFragment(), new DingDianWDFragment(), new IndexFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("30.87", User.getInstance().getLatitude());
            assertEquals("120.09", User.getInstance().getLongitude());
        }
    }

    @Test
    public void organizationPageRouteNeedsAFixAndRegistrationOffersTheDownload() throws Exception {
        // Cell 0 of the other grid opens the hospital list with nobody signed in and no position
        // set.
        cell(main(1), R.id.bmfw_gridView, 0);
        DingDianHospitalActivity list = TestSupport.follow(DingDianHospitalActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.dingdian_hosp_listView);
        TestSupport.waitFor(() -> !names(rows).isEmpty());
        shadowOf(rows).performItemClick(0);
        HospitalHomePageActivity page = TestSupport.follow(HospitalHomePageActivity.class);
        assertEquals("大白医院", text(page, R.id.tv_name));
        ImageView picture = (ImageView) page.findViewById(R.id.iv_bg);
        // The picture shows the kind's placeholder, or cross-fades from it once Glide's load ends.
        Drawable shown = picture.getDrawable();
        // Once Glide's load ends the drawable becomes a TransitionDrawable, and layer 0 is the
        // placeholder it fades from.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(0);
        }
        assertEquals(R.drawable.img_hosp_def, shadowOf(shown).getCreatedFromResId());
        // With no position known, asking for a route only toasts the failure and starts nothing.
        click(page.findViewById(R.id.btn_location));
        assertTrue(ShadowToast.showedToast("路径规划失败.."));

        View registration = page.findViewById(R.id.rl_guahao_layout);
        assertEquals(View.VISIBLE, registration.getVisibility());
        click(registration);
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("下载'医快付App'进行挂号缴费", ((TextView) download.findViewById(android.R.id.message)).getText().toString());
        // The dialog is the support AlertDialog; its positive button starts an intent whose data
        // is the download address.
        click(((android.support.v7.app.AlertDialog) download).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://www.app-download.example/mobile/download.html", TestSupport.nextStarted().getDataString());

        // After a position is set, the same row opens a fresh page, and it is this page whose map
        // reports a location.
        TestSupport.locate(29.7, 118.3);
        shadowOf(rows).performItemClick(0);
        HospitalHomePageActivity located = TestSupport.follow(HospitalHomePageActivity.class);
        TestSupport.waitFor(() -> ((MapView) located.findViewById(R.id.map)).getMap().getMyLocation() != null);
        // Compared within 1e-6 against the location the map itself reports.
        assertEquals(29.708441, ((MapView) located.findViewById(R.id.map)).getMap().getMyLocation().getLatitude(), 1e-6);
        click(located.findViewById(R.id.btn_location));
        NaviActivity navi = TestSupport.follow(NaviActivity.class);
        // The first polyline of the navigation map; its first point keeps the latitude given to
        // locate.
        List<LatLng> route = ((MapView) navi.findViewById(R.id.map)).getMap().getPolylines().get(0).getPoints();
        assertEquals(29.7, route.get(0).latitude, 1e-6);
        assertEquals(118.315744, route.get(1).longitude, 1e-6);
    }
}
