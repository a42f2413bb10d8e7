/*
 * Shows a searchable list of service branches. The list starts with two fixed entries, then
 * loadAreaList asks the server for the area list and the user's current area, and searchHos posts
 * keyword, area code and page to the search endpoint. Every search response goes to the shared
 * listener, which clears the list on page 1, appends the new entries and notifies
 * InstDetailAdapter. The filter view, the keyboard search key and pull-to-refresh all feed
 * areaCode and searchKey into searchHos, and tapping a row opens HospitalHomePageActivity with
 * that branch's details.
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
import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.adapter.InstDetailAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.AreaInfo;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.FilterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceBranchActivity extends BaseActivity implements SpringView.OnFreshListener, AdapterView.OnItemClickListener, FilterView.OnFilterItemClickListener, TextView.OnEditorActionListener {
    @Nullable
    @Bind(R.id.service_bran_listView)
    ListView serviceBranListView;
    @Nullable
    @Bind(R.id.service_springView)
    SpringView serviceSpringView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.service_filter_view)
    FilterView serviceFilterView;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;
    private TextView tv_def;
    /**
     * pageNo is only ever set to 1 in this class, so every search asks for the first page of
     * pageSize (12) entries.
     */
    private int pageNo = 1;
    private int pageSize = 12;

    private InstDetailAdapter instdetailadapter;//网点的适配器
    private Context context;
    private String next;
    private List<AreaInfo.AreaData.AreaListEntity> mDatas = new ArrayList<>();
    /**
     * Stays empty until the area response returns a current area code or the filter view reports a
     * pick; while it is empty, loadAreaList and onRefresh can fall back to the fixed list.
     */
    private String areaCode = "";//当前的区县码
    /**
     * Read from the search box by onRefresh, onLoadmore and the keyboard search action;
     * onFilterItemClick reuses the last stored value instead of reading the box.
     */
    private String searchKey = "";
    private String searchNext;
    /**
     * defCheckCode and defCurAreaName hold the current area code and name from the area response
     * and are passed to the filter view as its preselected entry.
     */
    private String defCheckCode;
    private String defCurAreaName;
    /**
     * The same list object the adapter shows; loadDatas replaces both the list and the adapter,
     * and later responses append to the new list.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> detailItems;
    /**
     * Shared callback for every searchHos request; each path through it closes the progress
     * dialog.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String error) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            HospDetailsInfo entity = Utils.decodeJSON(result, HospDetailsInfo.class);
            // A nonzero code shows the server's msg as a toast and leaves the list as it was.
            if (entity.getCode() == 0) {
                // Because pageNo is always 1 here, each successful response first removes the
                // earlier entries, the two fixed ones included.
                if (detailItems != null && pageNo == 1) {
                    detailItems.clear();
                }
                HospDetailsInfo.DataInfo dataInfo = entity.getDataInfo();
                List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailData = dataInfo.getInstDetailList();
                next = dataInfo.getNext();
                // An empty page shows the error layout, and the adapter still hears that page 1
                // cleared the list.
                if (instDetailData != null && instDetailData.size() > 0) {
                    Iterator<HospDetailsInfo.DataInfo.InstDetailListEntity> i = instDetailData.iterator();
                    while (i.hasNext()) {
                        HospDetailsInfo.DataInfo.InstDetailListEntity item = i.next();
                        detailItems.add(item);
                    }
                    if (detailItems != null) {
                        instdetailadapter.notifyDataSetChanged();
                    }
                    errorLayout.setVisibility(View.GONE);
                } else {
                    instdetailadapter.notifyDataSetChanged();
                    errorLayout.setType(EmptyLayout.NODATA);
                }
                stopProgressDialog();
            } else {
                stopProgressDialog();
                AppContext.showToast(entity.getMsg());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        setTittle("服务网点");
        initViews();
    }


    public void initViews() {
        setBack();
        etHosSearch.setOnEditorActionListener(this);
        serviceSpringView.setType(SpringView.Type.FOLLOW);
        serviceSpringView.setListener(this);
        serviceSpringView.setHeader(new DefaultHeader(this));
        serviceSpringView.setFooter(new DefaultFooter(this));
        Drawable d = getResources().getDrawable(
                R.drawable.icon_sousuo);
        // The 45 by 45 pixel bounds are required because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
        d.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(d, null, null, null);
        context = this;
        serviceBranListView.setOnItemClickListener(this);
        serviceFilterView.setOnFilterItemClickListener(this);
        // tv_def is the filter view's tab label; it keeps the default text unless the area
        // response supplies a current area name.
        tv_def = (TextView) serviceFilterView.findViewById(R.id.tv_tab_order);
        tv_def.setText("全部地区");
        // This dialog is closed by the area or search callbacks, or when loadAreaList falls back
        // to loadDatas.
        startProgressDialog();
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区戴震路34号", "1", "1", "1", "1", "社会保险管理中心", "屯溪区社会保险管理中心", "30.277614", "120.124571", "0559-2513860", R.drawable.img_service_item_def, R.drawable.img_service_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山区玉屏中路劳动大楼一楼", "1", "1", "1", "1", "社会保险事业管理局", "黄山区社会保险事业管理局", "29.708441", "118.315744", "0559-8538761", R.drawable.img_service_item_def, R.drawable.img_service_def);
        // Two fixed entries fill the list before any request completes.
        detailItems = new ArrayList<>();
        detailItems.add(instDetailListEntity1);
        detailItems.add(instDetailListEntity2);
        instdetailadapter = new InstDetailAdapter(context, detailItems, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_service_item_def);
        serviceBranListView.setAdapter(instdetailadapter);
        // The area request starts last, after the adapter exists, because its success path may
        // search, and the search listener writes into detailItems and the adapter.
        loadAreaList();
    }

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_service_branch;
    }

    @Override
    public boolean netIsConnect() {
        boolean isConnect = super.netIsConnect();
        if (isConnect) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setType(EmptyLayout.NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();
                    initViews();
                }
            });
        }
        return isConnect;
    }

    /**
     * 加载地区
     */
    public void loadAreaList() {
        HashMap<String, String> param = new HashMap<>();
        // s comes from the User singleton and is turned into text by concatenation, so a null
        // value is sent as the text "null".
        param.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_AREALIST, param, new ResultListener() {
            @Override
            public void onFailure(String error) {
                stopProgressDialog();
                AppContext.showToast("系统繁忙,请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                AreaInfo areaInfo = Utils.decodeJSON(result, AreaInfo.class);
                if (areaInfo.getCode() == 0) {
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        tv_def.setText(areaInfo.getData().getCurAreaName());
                    }
                    // Only a nonempty area code replaces areaCode; an empty one keeps the earlier
                    // value.
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaCode())) {
                        defCheckCode = areaInfo.getData().getCurAreaCode();
                        areaCode = defCheckCode;
                    }
                    if (!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())) {
                        defCurAreaName = areaInfo.getData().getCurAreaName();
                    }

                    // Example: a response without a current area code, with areaCode still empty,
                    // closes the dialog and shows the fixed list; a response with a code instead
                    // searches that area with no keyword.
                    if (TextUtils.isEmpty(areaCode)) {
                        stopProgressDialog();
                        loadDatas();
                    } else {
                        searchHos("", areaCode);
                    }
                    // The filter view gets its data after the branch request is sent, with the
                    // current code and name as its default selection; both stay null if the
                    // response left them empty.
                    serviceFilterView.setFilterData(areaInfo.getData(), defCheckCode, defCurAreaName);
                } else {
                    stopProgressDialog();
                    AppContext.showToast("请求失败");
                }
            }
        }, context);
    }

    /**
     * 加载网点数据
     */
    public void loadDatas() {
        super.initData();
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区戴震路34号", "1", "1", "1", "1", "社会保险管理中心", "屯溪区社会保险管理中心", "30.277614", "120.124571", "0559-2513860", R.drawable.img_service_item_def, R.drawable.img_service_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山区玉屏中路劳动大楼一楼", "1", "1", "1", "1", "社会保险事业管理局", "黄山区社会保险事业管理局", "29.708441", "118.315744", "0559-8538761", R.drawable.img_service_item_def, R.drawable.img_service_def);
        // A new list and a new adapter replace the old ones, so both the list view and the search
        // listener work on the new list from here on.
        detailItems = new ArrayList<>();
        detailItems.add(instDetailListEntity1);
        detailItems.add(instDetailListEntity2);
        instdetailadapter = new InstDetailAdapter(context, detailItems, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_service_item_def);
        serviceBranListView.setAdapter(instdetailadapter);
    }

    @Override
    public void onRefresh() {
        // The work runs one second later through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.e("onRefresh");
                pageNo = 1;
                searchKey = etHosSearch.getText().toString().trim();
                // The choice depends on areaCode and the keyword. If both are empty, the fixed list
                // is shown; otherwise areaCode is searched.
                if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(searchKey)) {
                    loadDatas();
                } else {
                    searchHos(searchKey, areaCode);
                }
                // The spring view is released right after the request is sent, not when its
                // response arrives.
                if (serviceSpringView != null) {
                    serviceSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // No further page is requested: after one second the user only sees a last-page
                // toast and the footer closes, though searchKey is still refreshed from the box.
                searchKey = etHosSearch.getText().toString().trim();
                AppContext.showToast("当前已是最后一页");
                serviceSpringView.onFinishFreshAndLoad();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, HospitalHomePageActivity.class);
        // position indexes detailItems directly, which matches the rows because the adapter was
        // built on that same list; the extras carry the branch's id, address, coordinates, picture
        // and name, with the same "3" as the instType that searchHos sends.
        intent.putExtra("instId", detailItems.get(position).getInstId());
        intent.putExtra("title", "服务网点详情");
        intent.putExtra("targetAddress", detailItems.get(position).getAddress());
        intent.putExtra("imageType", "2");
        intent.putExtra("type", "3");
        intent.putExtra("targetLongitude", detailItems.get(position).getLongitude());
        intent.putExtra("targetLatitude", detailItems.get(position).getLatitude());
        intent.putExtra("image", detailItems.get(position).getPicUrl());
        intent.putExtra("name", detailItems.get(position).getInstName());
        startActivity(intent);
        // Records an analytics event through MobclickAgent after the detail screen is started.
        MobclickAgent.onEvent(context, "Service_FWWDXQ");

    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        // Only the back row is handled; it finishes the activity through transitionfinish.
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    /**
     * 搜索网点
     */
    public void searchHos(String search_key, String areaCodes) {
        // Numbers and user coordinates become strings by concatenation; the response goes to
        // listener, which reads pageNo when it arrives.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", search_key);
        params.put("instType", "3");
        params.put("areaCode", areaCodes);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("userLongitude", "" + User.getInstance().getLongitude());
        params.put("userLatitude", "" + User.getInstance().getLatitude());
        params.put("s", "" + User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, params, listener, context);
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity content) {
        startProgressDialog();
        // Resetting pageNo makes the listener clear the list before adding the chosen area's
        // results.
        pageNo = 1;
        areaCode = content.getAreaCode();
        // searchKey is the value stored earlier, not the box's current text.
        searchHos(searchKey, areaCode);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //点击键盘查询按钮开始查询
                searchKey = etHosSearch.getText().toString().trim();
                // An empty keyword returns true, consuming the action, and sends no request.
                if (TextUtils.isEmpty(searchKey)) {
                    AppContext.showToast("搜索关键字不能为空");
                    return true;
                }
                startProgressDialog();
                searchHos(searchKey, areaCode);
                break;
            default:
                break;
        }
        // After a search, and for any other action, false is returned so the editor's default
        // handling still runs.
        return false;
    }
}
