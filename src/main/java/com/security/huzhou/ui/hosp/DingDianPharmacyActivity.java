/*
 * Runs a pull-to-refresh pharmacy list backed by one list object: instDetailList and
 * defaultInstList name the same ArrayList, so the seven entries that loadDatas adds, the server
 * results that replace them and the entries that item taps read all live in one place. Creation
 * binds the views, wires the spring view, search box and list callbacks, and calls loadDatas
 * behind a progress dialog. The load and search responses each clear the list, append the returned
 * items, refresh the adapter and stop the dialog. A pull-down repeats the search when the box has
 * text and otherwise reloads.
 */
package com.security.huzhou.ui.hosp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.adapter.InstDetailAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen listing pharmacies. The list shows a fixed set of seven entries until the server's
 * pharmacies near the user replace them; a typed search posts a query and puts the results in
 * instDetailList.
 */
public class DingDianPharmacyActivity extends BaseActivity implements SpringView.OnFreshListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    @Nullable
    @Bind(R.id.dingdian_phar_listView)
    ListView dingdianPharListView;
    @Nullable
    @Bind(R.id.phar_springView)
    SpringView pharSpringView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;


    /**
     * pageNo is only ever set to 1 in this class, so every successful response clears the list
     * before adding to it.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    /**
     * Adapters are built over this list, and the response handlers fill it in place and call
     * notifyDataSetChanged instead of setting a new adapter.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();

    private InstDetailAdapter instdetailadapter;
    private Context context;
    private String next;
    private String searchNext;
    /**
     * Written only by onRefresh; onEditorAction uses its own local of the same name.
     */
    private String searchKey = "";

    /**
     * Wraps the base check: with a connection it hides the error layout; without one it shows the
     * network-error state and makes a tap on it re-check the network and run initVies again, which
     * rewires every listener and starts a new load.
     */
    @Override
    public boolean netIsConnect() {
        boolean netIsConnect = super.netIsConnect();
        if (netIsConnect) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();// 重新判断网络状态
                    initVies();
                }
            });
        }
        return netIsConnect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initVies, which uses the bound views without null checks.
        ButterKnife.bind(this);
        setTittle("定点药店");
        initVies();
    }

    @Override
    protected int getLayoutId() {
        // context is assigned here rather than in onCreate, so initVies and the request calls
        // depend on getLayoutId having run before them.
        context = this;
        return R.layout.activity_ding_dian_pharmacy;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVies() {
        setBack();
        etHosSearch.setOnEditorActionListener(this);
        pharSpringView.setType(SpringView.Type.FOLLOW);
        pharSpringView.setListener(this);
        pharSpringView.setHeader(new DefaultHeader(this));
        pharSpringView.setFooter(new DefaultFooter(this));
        dingdianPharListView.setOnItemClickListener(this);

        // setCompoundDrawables draws with the bounds already set on the drawable, unlike its
        // WithIntrinsicBounds variant, so setBounds has to come first.
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_sousuo);
        drawableLeft.setBounds(0, 0, 45, 45);//第一0是距左边距离，第二0是距上边距离，45分别是长宽
        etHosSearch.setCompoundDrawables(drawableLeft, null, null, null);//只放左边

        // loadDatas, called below, replaces this adapter with a new one over the same list.
        if (instDetailList != null) {
            instdetailadapter = new InstDetailAdapter(context, instDetailList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
            dingdianPharListView.setAdapter(instdetailadapter);
        }
        // Shown before loading. The list and search callbacks stop it.
        startProgressDialog();

        loadDatas();
    }


    /**
     * Rebuilds the seven fixed entries on every call, including each pull-to-refresh with an empty
     * search box. It then sets a new adapter over defaultInstList, replacing the one set in
     * initVies, and asks the server for the pharmacies near the user.
     */
    public void loadDatas() {
        super.initData();
        //定点药店假数据
        HospDetailsInfo.DataInfo.InstDetailListEntity d1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("新园东路256号", "1", "1", "1", "1", "国大药房", "由一家民营药店发展起来的大型药品零售连锁企业，创立于2001年10月。汇聚了大批医药行业精英和零售业人才。", "29.716199", "118.335067", "0559-2514835", R.drawable.s1_x, R.drawable.s1_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("城东综合商住楼108-210", "1", "1", "1", "1", "益丰大药房", "一家以雄厚的医药专业为背景，经营各种新药(new drugs)、特殊用药 (special drugs)的大型药房。", "29.72375", "118.338441", "0559-2518635", R.drawable.s4_x, R.drawable.s4_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d3 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区医院东路194号", "1", "1", "1", "1", "鸿济堂大药房", "我们将继续本着“诚信为本、服务社会”的理念，为广大病友提供更专 业、更便捷、更周到的服务。", "29.71425", "118.331695", "0559-2519874", R.drawable.s3_x, R.drawable.s3_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d4 = new HospDetailsInfo.DataInfo.InstDetailListEntity("前园东路25-14", "1", "1", "1", "1", "华氏大药房", "周边商业繁荣，小区众多，交通发达。佛山店的开业，将利用地理优势，贴心服务佛山市及中山、珠海周边城市顾客，为广大重大慢性病患者的健康提供更好的保障。", "29.71425", "118.331695", "0559-2519874", R.drawable.img_yaodian_def, R.drawable.img_yaodian_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity d5 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区财富广场天禄商场76-6号", "1", "1", "1", "1", "恒泰大药房", "始终坚持打造“平价药房、便民药房、放心药房”之经营理念，不断完善设施建设，日益强化专业技术力量。", "29.71425", "118.331695", "0559-2519874", R.drawable.s2_x, R.drawable.s2_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d6 = new HospDetailsInfo.DataInfo.InstDetailListEntity("仙人洞北路5号附近百信", "1", "1", "1", "1", "益民大药房", "暂无", "29.71425", "118.331695", "0559-2519874", R.drawable.img_yaodian_def, R.drawable.img_yaodian_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity d7 = new HospDetailsInfo.DataInfo.InstDetailListEntity("屯溪区长干中路117-11号", "1", "1", "1", "1", "百信大药房", "以优惠的价格，舒适的环境、上乘的服务，成为老百姓身边的购药首选场所。", "29.71425", "118.331695", "0559-2519874", R.drawable.img_yaodian_def, R.drawable.img_yaodian_def);
        // Because defaultInstList is instDetailList, clearing here also drops any earlier server
        // or search results, so every reload shows the seven entries until a response arrives.
        defaultInstList.clear();
        defaultInstList.add(d1);
        defaultInstList.add(d2);
        defaultInstList.add(d3);
        defaultInstList.add(d4);
        defaultInstList.add(d5);
        defaultInstList.add(d6);
        defaultInstList.add(d7);

        instdetailadapter = new InstDetailAdapter(context, defaultInstList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
        dingdianPharListView.setAdapter(instdetailadapter);
        HashMap<String, String> params = new HashMap<String, String>();
        // The response goes to the shared listener field; until it arrives, or if it fails, the
        // seven entries stay on screen.
        params.put("areaCode", "");
        params.put("instType", "2");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("userLongitude", User.getInstance().getLongitude());
        params.put("userLatitude", User.getInstance().getLatitude());
        HttpRequest.post(HttpUrlAddress.HOME_DINGDIAN_URL, params, listener, context);
    }

    /**
     * This initializer runs after instDetailList's, which is declared earlier, so both fields
     * refer to the same ArrayList and not to a copy.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> defaultInstList = instDetailList;

    @Override
    public void onRefresh() {
        // The task runs 1000 ms later on the calling thread's looper, and the spring view is
        // finished right after the request is sent, not when its response comes back.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Resetting to the first page makes the response replace the list; text in the box
                // repeats that search, while an empty box falls back to the seven entries plus the
                // nearby request.
                pageNo = 1;
                searchKey = etHosSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    searchHos(searchKey, "");
                } else {
                    loadDatas();
                }
                if (pharSpringView != null) {
                    pharSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);

    }

    @Override
    public void onLoadmore() {
        // Only shows a last-page toast after the same one-second delay and ends the footer
        // animation; no further page is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AppContext.showToast("当前已是最后一页");
                if (pharSpringView != null) {
                    pharSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes defaultInstList, the same list object the adapter was given and the
        // handlers fill, so the extras come from the tapped row's entry; each get call reads the
        // list again.
        Intent intent = new Intent(context, HospitalHomePageActivity.class);
        intent.putExtra("instId", defaultInstList.get(position).getInstId());
        intent.putExtra("title", "药店详情");
        //传过去目标药店的地理位置，在地图页面显示并查询路线
        intent.putExtra("targetAddress", defaultInstList.get(position).getAddress());
        intent.putExtra("imageType", "1");
        intent.putExtra("type", "2");
        intent.putExtra("name", defaultInstList.get(position).getInstName());
        // The target coordinates go over as the entry's strings so the next screen can show the
        // place and a route.
        intent.putExtra("targetLongitude", defaultInstList.get(position).getLongitude());
        intent.putExtra("targetLatitude",  defaultInstList.get(position).getLatitude());
        intent.putExtra("image", defaultInstList.get(position).getPicUrl());
        startActivity(intent);
        // The analytics event is sent after the detail screen has been started.
        MobclickAgent.onEvent(context, "Service_DDYDXQ");
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        // Only rl_click_back is handled; the view binder routes its taps here, and any other ID
        // falls through without effect.
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }


    /**
     * Handles responses for loadDatas only; searchHos has its own listener with the same steps
     * that also hides the error layout when results arrive.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String errorMessage) {
            AppContext.showToast("网络连接失败");
            // On failure the list is left as it is, so after loadDatas the seven entries remain
            // visible.
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result, HospDetailsInfo.class);
            // Any code other than 0 leaves the list untouched and shows the server's message.
            if (hospDetailsInfo.getCode() == 0) {
                if (instDetailList != null) {//清空上一个页面数据
                    if (pageNo == 1) {
                        // pageNo is always 1, so this runs on every success; for example, seven
                        // entries shown and a response with three items leaves the list holding
                        // just those three.
                        instDetailList.clear();
                    }
                }
                HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailData = dataInfo.getInstDetailList();
                next = dataInfo.getNext();
                if (instDetailData != null && instDetailData.size() > 0) {
                    for (HospDetailsInfo.DataInfo.InstDetailListEntity item : instDetailData) {
                        instDetailList.add(item);
                    }
                    if (instDetailList != null) {
                        instdetailadapter.notifyDataSetChanged();
                    }
                } else {
                    // With no items the list stays empty after the clear, the adapter is told, and
                    // the error layout switches to its no-data state.
                    instdetailadapter.notifyDataSetChanged();
                    errorLayout.setType(EmptyLayout.NODATA);
                }
                stopProgressDialog();
            } else {
                stopProgressDialog();
                AppContext.showToast(hospDetailsInfo.getMsg());
            }
        }
    };

    /**
     * 搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; every other action returns false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // This local hides the searchKey field, which keeps whatever the last refresh
                // stored.
                String searchKey = etHosSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    AppContext.showToast("搜索关键字不能为空");
                    // Returning true consumes the action so an empty query goes no further; a
                    // non-empty one starts the search and then returns false.
                    return true;
                }
                searchHos(searchKey, "");
                break;
        }
        return false;
    }

    /**
     * 搜索
     */

    public void searchHos(String keys, String areaCodes) {
        // The key sent is the box's trimmed text read here, not the keys argument; areaCodes is
        // sent as given, and both callers pass an empty string.
        String s = etHosSearch.getText().toString().trim();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", s);
        params.put("instType", "2");
        params.put("areaCode", areaCodes);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("userLongitude", User.getInstance().getLongitude());
        params.put("userLatitude", User.getInstance().getLatitude());
        params.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result, HospDetailsInfo.class);
                // Same steps as the load listener: code 0 clears the list on page 1 and appends
                // the results, and any other code shows the server's message.
                if (hospDetailsInfo.getCode() == 0) {
                    if (instDetailList != null) {//清空上一个页面数据
                        if (pageNo == 1) {
                            instDetailList.clear();
                        }
                    }
                    HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                    List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailData = dataInfo.getInstDetailList();
                    searchNext = dataInfo.getNext();
                    if (instDetailData != null && instDetailData.size() > 0) {
                        for (HospDetailsInfo.DataInfo.InstDetailListEntity item : instDetailData) {
                            instDetailList.add(item);
                        }
                        if (instDetailList != null) {
                            instdetailadapter.notifyDataSetChanged();
                        }
                        // A non-empty result also hides the error layout, clearing a no-data state
                        // left by an earlier empty response.
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        instdetailadapter.notifyDataSetChanged();
                        errorLayout.setType(EmptyLayout.NODATA);
                    }
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    AppContext.showToast(hospDetailsInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                AppContext.showToast("网络连接失败");
                // The list is left unchanged, so the previous results stay on screen.
                stopProgressDialog();
            }
        }, context);

    }

}
