/*
 * Shows a list of designated hospitals, with pull-to-refresh, an area filter and keyword search.
 * onCreate binds the views, and initVies then wires the listeners, attaches an adapter over
 * instDetailList and calls loadAreaList. That request takes the user's current area from the
 * server, then either runs searchHos for that area or, with no area code, fills the list with
 * eight built-in sample entries through loadDatas. hospitalList is the same list object as
 * instDetailList, so search results, the sample entries and item taps all use one shared list.
 * pageNo is only ever set to 1 in this class, so a successful search always clears the list before
 * adding its results.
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
import java.util.List;

public class DingDianHospitalActivity extends BaseActivity implements SpringView.OnFreshListener,
        AdapterView.OnItemClickListener, FilterView.OnFilterItemClickListener, TextView.OnEditorActionListener {

    /**
     * Assigned in getLayoutId, not onCreate; the adapters, requests and intents all use it.
     */
    private Context context;
    /**
     * Page number sent with each search; the response handlers clear the list before adding
     * results only when it is 1.
     */
    private int pageNo = 1 ;
    /**
     * Sent as the page size of every search request.
     */
    private int pageSize = 12 ;
    private TextView tv_def;
    @Nullable
    @Bind(R.id.dingdian_hosp_listView)
    ListView dingdianHospListView;
    @Nullable
    @Bind(R.id.hos_springView)
    SpringView hosSpringView;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList = new ArrayList<>();
    private InstDetailAdapter instdetailadapter;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Nullable
    @Bind(R.id.hos_filter_view)
    FilterView hosFilterView;
    @Nullable
    @Bind(R.id.et_hos_search)
    EditText etHosSearch;
    private AreaInfo.AreaData mData = null;
    /**
     * Points at the same ArrayList as instDetailList, so loadDatas' clear and add change the list
     * the search adapter shows, and onItemClick positions index into it.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> hospitalList = instDetailList;
    /**
     * An empty code means no area is selected; onRefresh then falls back to the sample list when
     * the search box is also empty.
     */
    private String areaCode = "" ;
    /**
     * Null until onRefresh or a search action reads the search box.
     */
    private String searchKey;
    private String defCheckCode;
    private String defCurAreaName;
    private String next;
    private String searchNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used; etHosSearch and initVies below would otherwise
        // meet null views.
        ButterKnife.bind(this);
        setTittle("定点医院");
        etHosSearch.setOnEditorActionListener(this);
        initVies();
    }

    @Override
    protected int getLayoutId() {
        // Sets context as a side effect, so context is only usable after the layout id has been
        // requested.
        context = this;
        return R.layout.activity_ding_dian_hospital;
    }

    /**
     * With no connection, this shows error layout NETWORK_ERROR. Tapping that layout re-checks the
     * network and runs initVies again, which re-registers the listeners and reloads the list.
     */
    @Override
    public boolean netIsConnect() {
        boolean connect = super.netIsConnect();
        if(connect){
            errorLayout.setVisibility(View.GONE);
        }else{
            errorLayout.setType(EmptyLayout.NETWORK_ERROR);
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refNetStatus();
                    initVies();
                }
            });
        }
        return connect;
    }

    /**
     * This can run more than once, from the error layout, so each step must tolerate being
     * repeated. loadAreaList at the end fills the list through a search or the sample list.
     */
    private void initVies(){
        setBack();

        // Running initVies again sets new header and footer objects, replacing the earlier ones.
        hosSpringView.setType(SpringView.Type.FOLLOW);
        hosSpringView.setListener(this);
        hosSpringView.setHeader(new DefaultHeader(this));
        hosSpringView.setFooter(new DefaultFooter(this));
        dingdianHospListView.setOnItemClickListener(this);
        hosFilterView.setOnFilterItemClickListener(this);
        // The area tab label inside the filter view shows a placeholder until loadAreaList
        // replaces it with the server's current area name.
        tv_def = (TextView) hosFilterView.findViewById(R.id.tv_tab_order);
        tv_def.setText("全部地区");

        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_sousuo);
        // setCompoundDrawables draws with the drawable's own bounds, so the search icon needs
        // explicit 45 by 45 pixel bounds to appear.
        drawableLeft.setBounds(0, 0, 45, 45);
        etHosSearch.setCompoundDrawables(drawableLeft,null,null,null);

        // instDetailList is never reassigned, so this check always passes and every run builds a
        // new adapter over the same list.
        if(instDetailList!=null){
            instdetailadapter = new InstDetailAdapter(context,instDetailList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
            dingdianHospListView.setAdapter(instdetailadapter);
        }
        // The dialog is stopped in loadAreaList's branches or, when a search is started, in its
        // callback.
        startProgressDialog();
        loadAreaList();
    }

    /**
     * Posts the user's s value to fetch the area list, then starts the first list load based on
     * the area the server reports.
     */
    public void loadAreaList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("s", ""+User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_AREALIST, params, new ResultListener() {

            @Override
            public void onSuccess(String result) {
                AreaInfo areaInfo = Utils.decodeJSON(result,AreaInfo.class);
                if(areaInfo.getCode() == 0){

                    if(!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())){
                        tv_def.setText(areaInfo.getData().getCurAreaName());
                    }
                    // areaCode is overwritten only when the server returns a code, so an area
                    // chosen earlier survives a rerun that returns none.
                    if(!TextUtils.isEmpty(areaInfo.getData().getCurAreaCode())){
                        defCheckCode = areaInfo.getData().getCurAreaCode();
                        areaCode = defCheckCode;
                    }
                    if(!TextUtils.isEmpty(areaInfo.getData().getCurAreaName())){
                        defCurAreaName = areaInfo.getData().getCurAreaName();
                    }

                    // With no area code, stop the dialog and show the sample list; otherwise
                    // searchHos stops the dialog in its own callback.
                    if(TextUtils.isEmpty(areaCode)){
                        stopProgressDialog();
                        loadDatas();
                    }else{
                        searchHos("",areaCode);
                    }
                    // defCheckCode and defCurAreaName stay null here if the server never sent
                    // them.
                    hosFilterView.setFilterData(areaInfo.getData(),defCheckCode,defCurAreaName);
                }else{
                    stopProgressDialog();
                    AppContext.showToast("请求失败");
                }

            }

            @Override
            public void onFailure(String error) {
                commonFailure();
            }

        }, context);
    }

    // Fills the list with a fixed set of sample hospitals
    public void loadDatas(){

        super.initData();

        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity0 = new HospDetailsInfo.DataInfo.InstDetailListEntity("华星时代广场B座","1","1",
                "1","1","大白医院","医院占地面积56亩。编制床位818张，目前实际开放床位1200余张，设有33个临床科室、12个医技科室、4个临床教研室。年门诊量55万余人次，年出院病人近5万人次。","29.708441","118.315744","0559-2517036",R.drawable.h1_d,R.drawable.h1_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区栗园路４号","1","1",
                "1","1","人民医院","医院占地面积56亩。编制床位818张，目前实际开放床位1200余张，设有33个临床科室、12个医技科室、4个临床教研室。年门诊量55万余人次，年出院病人近5万人次。","29.708441","118.315744","0559-2517036",R.drawable.h3_d,R.drawable.h3_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("安徽省黄山市黄山区平湖西路88号","1","1",
                "1","1","中医医院","医医院始建于1959年，是安徽省建院较早的中医院之一。是集医疗、教学、科研为一体的地市级中医医院。2007年成为安徽中医药高等专科学校第二附属医院。","30.292824","118.127983","0559-8532419",R.drawable.h4_d,R.drawable.h4_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity3 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区戴震路72号","1","1",
                "1","1","第二人民医院","市直公立、非营利性二级专科医院。为安徽省医学与司法鉴定定点医院；黄山市、屯溪区两级医疗保险定点医院；是黄山市唯一的精神卫生中心。医院在职医护员工140余人，其中有80多名为专业技术人员，40多名高、中级职称卫生专业技术人员。","29.716706","118.285497","0559-2576078",R.drawable.h2_d,R.drawable.h2_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity4 = new HospDetailsInfo.DataInfo.InstDetailListEntity("安徽省黄山市歙县徽城镇歙州大道","1","1",
                "1","1","县人民医院","一所集医疗、教学、科研、预防、保健于一体的二级甲等综合性医院。2015年被国家卫计委列入全面提升综合能力第一阶段500家县医院名单。","29.716706","118.285497","0559-6535261",R.drawable.img_hosp_def,R.drawable.img_hosp_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity5 = new HospDetailsInfo.DataInfo.InstDetailListEntity("安徽省黄山市祁门县中心南路16号","1","1",
                "1","1","县第二人民医院","县第二人民医院位于安徽的最南端，座落在风景秀丽的黄山脚下、祁红茶乡、阊江之滨。自1949年建院五十多年来，现已发展成一所技术力量雄厚、科室设置齐全、服务设施完备的二级甲等县级综合性医院。担负着全县及周边地区近20万人口的医、防、教、研重任。全院现有职工258人，其中高级专业技术人才30人，开放床位220张，20余个诊疗科室，6个病区，年门诊人次8万，住院6000多人次。","29.716706","118.285497","0559-2576078",R.drawable.img_hosp_def,R.drawable.img_hosp_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity6 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市前园北路15号","1","1",
                "1","1","博爱医院","博爱医院基础设施先进，科室齐全，开设了内科、外科、妇产科、皮肤科、中医科、医学影像科、医学检验科、预防保健科等专业科室。","29.716706","118.285497","0559-2576078",R.drawable.h1_d,R.drawable.h1_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity7 = new HospDetailsInfo.DataInfo.InstDetailListEntity("屯溪区西新安北路55号","1","1",
                "1","1","第四人民医院","医院始终坚守“以人为本”的管理理念，全体医务人员秉承“医者仁心”精神，把追求高品质的医疗质量和服务质量作为医院发展的恒主题","29.716706","118.285497","0559-2514824",R.drawable.img_hosp_def,R.drawable.img_hosp_def);


        // Clearing the shared list removes any search results before the eight sample entries are
        // added.
        hospitalList.clear();
        hospitalList.add(instDetailListEntity0);
        hospitalList.add(instDetailListEntity1);
        hospitalList.add(instDetailListEntity2);
        hospitalList.add(instDetailListEntity3);
        hospitalList.add(instDetailListEntity4);
        hospitalList.add(instDetailListEntity5);
        hospitalList.add(instDetailListEntity6);
        hospitalList.add(instDetailListEntity7);
        // The new adapter wraps the same list, so onItemClick positions still match hospitalList.
        instdetailadapter = new InstDetailAdapter(context,hospitalList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
        dingdianHospListView.setAdapter(instdetailadapter);
    }

    /**
     * Handles a hospital page response. On code 0 it adds the returned entries to instDetailList,
     * clearing the list first when pageNo is 1, and records next. An empty page switches the error
     * layout to NODATA. A non-zero code shows the server message.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(String result) {
            HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result,HospDetailsInfo.class);
            if(hospDetailsInfo.getCode() == 0){
                if(instDetailList !=null && pageNo == 1){
                    instDetailList.clear();
                }
                HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                next = dataInfo.getNext();
                List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailData = dataInfo.getInstDetailList();
                if(instDetailData !=null && instDetailData.size()>0){
                    for (HospDetailsInfo.DataInfo.InstDetailListEntity item : instDetailData) {
                        instDetailList.add(item);
                    }
                    if(instDetailList!=null){
                        instdetailadapter.notifyDataSetChanged();
                    }
                }else{
                    if(errorLayout!=null){
                        errorLayout.setType(EmptyLayout.NODATA);
                    }
                }
                stopProgressDialog();
            }else{
                stopProgressDialog();
                AppContext.showToast(hospDetailsInfo.getMsg());
            }
        }

        @Override
        public void onFailure(String m) {
            AppContext.showToast("网络连接失败");
            stopProgressDialog();
        }
    };

    /**
     * Runs after 1000 ms. It resets to page 1 and uses the sample list only when there is neither
     * an area code (the default or the one chosen in the filter) nor a search key.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                // Reads the box directly, so a keyword typed but never submitted still applies on
                // refresh.
                searchKey = etHosSearch.getText().toString().trim();
                if(TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(searchKey)){
                    loadDatas();
                }else{
                    searchHos(searchKey,areaCode);
                }
                // The spring view stops animating right after the request is sent, without waiting
                // for its response.
                if(hosSpringView!=null){
                    hosSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    /**
     * Sends no request: after 1000 ms it shows a last-page toast and ends the footer animation.
     */
    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppContext.showToast("当前已是最后一页");

                if(hosSpringView!=null){
                    hosSpringView.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    /**
     * position indexes hospitalList directly, which matches the adapter rows because both use the
     * same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context,HospitalHomePageActivity.class);
        intent.putExtra("instId",hospitalList.get(position).getInstId());
        intent.putExtra("title","医院详情");
        intent.putExtra("targetAddress",hospitalList.get(position).getAddress());
        // imageType and type are fixed values, the same for every hospital opened from this list.
        intent.putExtra("imageType","0");
        intent.putExtra("type","1");
        intent.putExtra("image",hospitalList.get(position).getPicUrl());
        intent.putExtra("name",hospitalList.get(position).getInstName());
        intent.putExtra("targetLongitude",hospitalList.get(position).getLongitude());
        intent.putExtra("targetLatitude",hospitalList.get(position).getLatitude());
        startActivity(intent);
        // Counts one analytics event for each hospital detail page opened.
        MobclickAgent.onEvent(context, "Service_DDYYXQ");
    }

    /**
     * The generated binder connects this to the back row; that is the only id handled here.
     */
    @Nullable
    @OnClick(R.id.rl_click_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    public void onFilterItemClick(AreaInfo.AreaData.AreaListEntity content) {
        // Choosing an area resets to page 1 and stores the code, so later refreshes and keyword
        // searches stay within this area.
        startProgressDialog();
        pageNo = 1;
        areaCode = content.getAreaCode();
        // searchKey can still be null here, but searchHos reads the search box itself.
        searchHos(searchKey,areaCode);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; an empty keyword is consumed with a toast by
        // returning true, while a submitted search and any other action return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKey = etHosSearch.getText().toString().trim();
            if(TextUtils.isEmpty(searchKey)){
                AppContext.showToast("搜索关键字不能为空");
                return true;
            }
            startProgressDialog();
            searchHos(searchKey,areaCode);
        }
        return false;
    }

    /**
     * Builds the search request from the current page state. The keyword comes from the search box
     * at call time, so the keys argument does not change what is sent; areaCodes may be empty to
     * search all areas.
     */
    public void searchHos(String keys,String areaCodes){
        String searkey = etHosSearch.getText().toString().trim();
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("key",searkey);
        // The institution type is fixed at 1 for every search from this screen.
        params.put("instType","1");
        params.put("areaCode",areaCodes);
        params.put("pageNo", ""+pageNo);
        params.put("pageSize",""+pageSize);
        // Concatenating with an empty string turns the user's coordinates and s value into strings
        // for the form parameters.
        params.put("userLongitude",""+User.getInstance().getLongitude());
        params.put("userLatitude",""+User.getInstance().getLatitude());
        params.put("s",""+User.getInstance().getS());

        HttpRequest.post(HttpUrlAddress.URL_ORGANIZATION_SEARCH, params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result,HospDetailsInfo.class);

                if(hospDetailsInfo.getCode() == 0){
                    if(instDetailList !=null && pageNo == 1){
                        instDetailList.clear();
                    }
                    if(!TextUtils.isEmpty(areaCode) && pageNo == 1){
                        instDetailList.clear();
                    }
                    HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                    List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailData= dataInfo.getInstDetailList();
                    searchNext = dataInfo.getNext();
                    if(instDetailData !=null && instDetailData.size()>0){
                        for (HospDetailsInfo.DataInfo.InstDetailListEntity item : instDetailData) {
                            instDetailList.add(item);
                        }
                        if(instDetailList!=null){
                            instdetailadapter.notifyDataSetChanged();
                        }
                        // Any results hide the error layout, which may still show NODATA from an
                        // earlier empty search.
                        errorLayout.setVisibility(View.GONE);
                    }else{
                        // The adapter is refreshed even with no results, so rows cleared for page
                        // 1 disappear before the NODATA layout is shown.
                        instdetailadapter.notifyDataSetChanged();
                        errorLayout.setType(EmptyLayout.NODATA);
                    }
                    stopProgressDialog();
                }else{
                    stopProgressDialog();
                    AppContext.showToast(hospDetailsInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request leaves the list as it was and only closes the dialog.
                AppContext.showToast("网络连接失败");
                stopProgressDialog();
            }

        }, context);
    }
}
