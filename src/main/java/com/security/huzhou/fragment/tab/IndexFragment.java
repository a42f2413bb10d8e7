/*
 * Builds the home tab: a banner strip, six shortcut rows, and a three-page ViewPager linked to a
 * TabLayout inside a pull-to-refresh SpringView, plus a one-shot location request. onCreateView
 * inflates and binds the layout once, caches it in mRoot, and calls loadDatas. loadDatas fills the
 * banner on the main thread, rebuilds the tabs and creates a fresh location client, which onResume
 * then starts. Location results travel from onLocationChanged through mHandler, and the
 * coordinates are copied into the shared User instance. Pull-to-refresh and taps on the error
 * layout both call loadDatas again, and onDestroy drops pending handler work and releases the
 * client.
 */
package com.security.huzhou.fragment.tab;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.IndexTabFragmentPagerAdapter;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.fragment.indexfragmet.DingDianWDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYDFragment;
import com.security.huzhou.fragment.indexfragmet.DingDianYYFragment;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.indexwebview.MedicalRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.BaseFragmentTabHost;
import com.security.huzhou.widget.ViewBanners;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IndexFragment extends BaseFragment implements SpringView.OnFreshListener, AMapLocationListener {
    private Context context;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.ll_2)
    LinearLayout ll2;
    @Bind(R.id.ll_3)
    LinearLayout ll3;
    @Bind(R.id.ll_4)
    LinearLayout ll4;
    @Bind(R.id.ll_5)
    LinearLayout ll5;
    @Bind(R.id.ll_6)
    LinearLayout ll6;
    @Bind(R.id.vp_pager)
    ViewPager mViewPager;
    @Bind(R.id.ll_banner)
    LinearLayout llBanner;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated, bound and loaded only
     * once per fragment instance.
     */
    protected View mRoot;
    private DingDianYYFragment dingDianYYFragment = new DingDianYYFragment();
    private DingDianYDFragment dingDianYDFragment = new DingDianYDFragment();
    private DingDianWDFragment dingDianWDFragment = new DingDianWDFragment();
    private ViewBanners viewBanners;
    private static final String BANNER = "BANNER";
    public static final String KEY = "KEY";
    public static final int HOSP = 1;
    public static final int PHA = 2;
    public static final int NET = 3;
    @Bind(R.id.index_spring_view)
    SpringView indexSpringView;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Whether the enable-location dialog may still appear. Either dialog button, onPause and
     * onDestroy clear it, so after the first pause this instance no longer offers the dialog.
     */
    private boolean showGps = true;
    public int status = 0;

    /**
     * This order fixes tab positions: 0, 1 and 2 map to these three page fragments, matching the
     * three titles and the analytics events in initViewTabView.
     */
    private List<BaseFragment> fragmentList = Arrays.asList(dingDianYYFragment, dingDianYDFragment, dingDianWDFragment);
    /**
     * Static, so one pool of three threads is shared by every IndexFragment instance.
     */
    protected static ExecutorService mExeService = Executors.newFixedThreadPool(3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The first call inflates, binds views and loads data. Later calls, such as after the
        // fragment's view is destroyed and recreated, reuse the cached tree.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_index, container, false);
            ButterKnife.bind(this, mRoot);
            loadDatas();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container first; returning it still attached would make the new container throw
            // IllegalStateException when it adds the view.
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        }
        // Runs on every onCreateView, but shows a dialog only while showGps is true and location
        // services are off.
        locationService();
        return mRoot;
    }

    private void locationService() {
        boolean oPen = Utils.isOPen(context);
        if (showGps && !oPen) {
            // The first listener also calls Utils.openGPS; both listeners clear showGps and
            // dismiss. setCancelable(false) keeps back presses and outside taps from closing the
            // dialog.
            DialogHelp.getConfirmDialog(context, "定位服务已关闭,请您开启定位服务，以便精确获得您的位置信息，提供更好的服务。", "设置", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.openGPS(context);
                            dialog.dismiss();
                            showGps = false;
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showGps = false;
                            dialog.dismiss();
                        }
                    }).setTitle("温馨提示").setCancelable(false).show();
        }
    }

    /**
     * Called from onCreateView, from taps on the error layout and from pull-to-refresh, so it must
     * tolerate repeats: the banner container is emptied before the new ViewBanners is added, and
     * the tab adapter is rebuilt.
     */
    private void loadDatas() {
        // Balanced by stopProgressDialog in the posted runnable below, which runs only if mHandler
        // still delivers it; onDestroy clears the handler's queue.
        startProgressDialog();
        viewBanners = new ViewBanners(getActivity());
        indexSpringView.setType(SpringView.Type.FOLLOW);
        llBanner.removeAllViews();
        llBanner.addView(viewBanners);
        initViewTabView();
        // The pool thread only posts back to mHandler, so the banner list is built and handed to
        // viewBanners on the handler's thread, after loadDatas has returned.
        mExeService.execute(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<BannerInfo> banners = new ArrayList<BannerInfo>();
                        banners.add(new BannerInfo(R.drawable.banner1));
                        banners.add(new BannerInfo(R.drawable.banner2));
                        viewBanners.initData(getImgLoader(), banners);
                        stopProgressDialog();
                    }
                });
            }
        });
        // Each call destroys the previous client and creates a new client and option; onResume and
        // mHandler use whichever this call left in the fields.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位监听
        locationClient.setLocationListener(this);
        // Requests one fix per startLocation call. The option is applied only in onResume through
        // setLocationOption, so changes here take effect at the next resume.
        locationOption.setOnceLocation(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on loadDatas, run from onCreateView before the first resume, to have set
        // locationClient and locationOption. Each resume applies the option and starts another
        // single fix.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restores the pager page from the "position" entry when the fragment is recreated with
        // saved state; without saved state the pager keeps its current page.
        if (savedInstanceState != null) {
            int pos = savedInstanceState.getInt("position");
            mViewPager.setCurrentItem(pos, true);
        }
    }

    /**
     * All six rows share this handler and are told apart by view id. loading() gates ll_3, and
     * auth() gates the others except ll_6. The analytics event is sent whether or not the check
     * passes: before the check for ll_1, ll_3 and ll_4, and after it for ll_2 and ll_5.
     */
    @Override
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                MobclickAgent.onEvent(context, "Home_CBXX");
                if (auth()) {
                    PageLogic.insuranceInfo(getActivity(), 1);
                }
                break;
            case R.id.ll_2:
                if (auth()) {
                    PageLogic.medicareAcc(getActivity(), 1);
                }
                MobclickAgent.onEvent(context, "Home_YBZH");
                break;
            case R.id.ll_3:
                MobclickAgent.onEvent(context, "Home_JFJL");
                if (loading()) {
                    PageLogic.paymentRecord(getActivity(), 1);
                }
                break;
            case R.id.ll_4:
                MobclickAgent.onEvent(context, "Home_JZJL");
                if (auth()) {
                    Intent medicalRecordsIntent = new Intent(getActivity(), MedicalRecordsWebActivity.class);
                    startActivity(medicalRecordsIntent);
                }
                break;
            case R.id.ll_5:
                if (auth()) {
                    Intent pensionPaymentsIntent = new Intent(getActivity(), PensionPaymentsWebActivity.class);
                    startActivity(pensionPaymentsIntent);
                }
                MobclickAgent.onEvent(context, "Home_YLJFF");
                break;
            case R.id.ll_6:
                // Switches the activity's tab host to index 1; the cast requires the fragment to
                // be hosted by MainActivity and ft_tab to be a BaseFragmentTabHost.
                BaseFragmentTabHost tb = (BaseFragmentTabHost) ((MainActivity) getActivity()).findViewById(R.id.ft_tab);
                tb.setCurrentTab(1);
                MobclickAgent.onEvent(context, "Home_MORE");
                break;
        }
    }


    /**
     * Sets this fragment as the refresh listener, gives the pager a new adapter over fragmentList
     * with three titles, and links the TabLayout to it. Every loadDatas runs this again, replacing
     * the adapter and listeners each time.
     */
    public void initViewTabView() {
        indexSpringView.setListener(this);
        indexSpringView.setHeader(new DefaultHeader(getActivity()));
        List<String> titles = Arrays.asList("定点医院", "定点药店", "服务网点");
        IndexTabFragmentPagerAdapter indexTabFragmentPagerAdapter = new IndexTabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        // With three pages, a limit of 3 keeps every page alive once created instead of recreating
        // pages on swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(indexTabFragmentPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Positions 0 to 2 follow the fragmentList order. Each selection logs one analytics event,
        // and other positions log nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(context, "Home_DDYY");
                        break;
                    case 1:
                        MobclickAgent.onEvent(context, "Home_DDYD");
                        break;
                    case 2:
                        MobclickAgent.onEvent(context, "Home_FWWD");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tapping the error layout retries the whole load.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDatas();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showGps = false;
        mHandler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onRefresh() {
        // Posted on mHandler, so onDestroy drops it. The 1000 ms delay keeps the refresh header
        // visible for a moment before reloading.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDatas();
                if (indexSpringView != null) {
                    indexSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Hands the fix to mHandler with what 0, so the User update runs on the thread whose
        // looper mHandler was created with, not on the callback's thread. A null location sends
        // nothing.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing showGps here stops the location dialog from appearing on any later onCreateView
        // of this instance.
        this.showGps=false;
    }

    /**
     * 异步定位
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            AMapLocation loc = (AMapLocation) msg.obj;
            if (loc != null) {
                User info = User.getInstance();
                // Stored as text by concatenation, e.g. 30.5 becomes "30.5". A failed fix (error
                // code not 0) keeps the stored position.
                if (loc.getErrorCode() == 0) {
                    info.setLatitude("" + loc.getLatitude());
                    info.setLongitude("" + loc.getLongitude());
                }
                // Stops the client after the first delivered fix, whether or not it succeeded;
                // onResume starts it again.
                if (null != locationClient) {
                    locationClient.stopLocation();
                }
            }
        }
    };
}
