/*
 * Shows a short list of hospitals with their details, along the same path as the pharmacy
 * fragment. onCreateView prepares the list, the footer "more" button and a single-fix location
 * client. onResume starts locating and shows three built-in hospital entries. The location result
 * passes from onLocationChanged through mHandler, which saves the coordinates and calls loadDatas.
 * The response listener swaps in up to three server entries. displayList must stay the list behind
 * the current adapter, since item clicks read positions from it.
 */
package com.security.huzhou.fragment.indexfragmet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.security.huzhou.R;
import com.security.huzhou.adapter.InstDetailAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingDianYYFragment extends BaseFragment implements AMapLocationListener {

    private Context context;
    private ListView hosFramListView;
    private View view, footerView;
    private InstDetailAdapter hospAdapter;
    private LinearLayout click_more;
    private int pageNo = 1;
    /**
     * The request always uses page 1 with size 12; the listener keeps no more than three of the
     * returned entries.
     */
    private int pageSize = 12;
    private String userLatitude;
    private String userLongitude;
    /**
     * instDetailList is the server's full list; instDetailList1 holds the first three entries or
     * fewer that are actually displayed.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList1;
    /**
     * Item clicks index this list. It is reassigned wherever a new adapter is set, so row
     * positions line up with entries.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> displayList;
    private EmptyLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_ding_dian, null);
        hosFramListView = (ListView) view.findViewById(R.id.hos_fram_listView);
        footerView = addFooter(hosFramListView);
        click_more = (LinearLayout) footerView.findViewById(R.id.click_more_hosp);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // Clicks on the footer button are routed to onClick at the end of the class.
        click_more.setOnClickListener(this);
        hosFramListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HospitalHomePageActivity.class);
                intent.putExtra("instId", displayList.get(position).getInstId());
                intent.putExtra("targetAddress",displayList.get(position).getAddress());
                intent.putExtra("title","医院详情");
                intent.putExtra("imageType","0");
                // The pharmacy fragment sends imageType "1" and type "2" to the same detail
                // activity; this one sends "0" and "1".
                intent.putExtra("type","1");
                intent.putExtra("name", displayList.get(position).getInstName());
                intent.putExtra("targetLongitude",displayList.get(position).getLongitude());
                intent.putExtra("targetLatitude",displayList.get(position).getLatitude());
                intent.putExtra("image",displayList.get(position).getPicUrl());
                startActivity(intent);
                MobclickAgent.onEvent(context,"Home_DDYYXQ");
            }
        });

        // 声明定位回调监听器
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // With setOnceLocation below, each startLocation yields one fix in battery-saving mode.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // The option is only stored here; onResume applies it to the client before each start.
        locationOption.setOnceLocation(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 销毁本视图的定位客户端，onCreateView 会重新创建
        locationClient.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void loadDatas() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaCode", "");
        // instType "1" is what separates this request from the pharmacy fragment's, which sends
        // "2" to the same URL.
        params.put("instType", "1");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Null until a successful fix is handled; HashMap accepts null values, so the key is still
        // added.
        params.put("userLongitude", userLongitude);
        params.put("userLatitude", userLatitude);
        // Asynchronous; listener receives either the raw response string or an error message.
        HttpRequest.post(HttpUrlAddress.HOME_DINGDIAN_URL, params, listener, getActivity());
    }

    ResultListener listener = new ResultListener() {

        @Override
        public void onFailure(String errorMessage) {
            AppContext.showToast("网络连接失败");
        }

        @Override
        public void onSuccess(String result) {
            HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result, HospDetailsInfo.class);
            // Only code 0 counts as success; other codes show the server's message as a toast.
            if (hospDetailsInfo.getCode() == 0) {
                HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                instDetailList = dataInfo.getInstDetailList();
                if (instDetailList != null && instDetailList.size()>0) {
                    instDetailList1 = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
                    int listSize = 0;
                    // Caps the display at three: 12 returned entries give listSize 3, and 1 entry
                    // gives listSize 1.
                    if (instDetailList.size() > 3) {
                        listSize = 3;
                    } else {
                        listSize = instDetailList.size();
                    }
                    for(int i =0;i<listSize;i++){
                        instDetailList1.add(instDetailList.get(i));
                    }
                    if (instDetailList1 != null) {
                        // A fresh adapter gets the truncated list, and displayList is switched to
                        // it so clicks and rows agree.
                        hospAdapter = new InstDetailAdapter(context, instDetailList1, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
                        hosFramListView.setAdapter(hospAdapter);
                        displayList = instDetailList1;
                    }else{
                        emptyLayout.setType(EmptyLayout.NODATA);
                    }
                }else{
                    // NODATA is set when the list is null or empty.
                    emptyLayout.setType(EmptyLayout.NODATA);
                }
            } else {
                AppContext.showToast(hospDetailsInfo.getMsg());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        locationClient.setLocationOption(locationOption);
        // Each resume starts a new one-shot fix, which in turn triggers a new server request.
        locationClient.startLocation();

        // These built-in entries fill the list until a successful response replaces them.
        HospDetailsInfo.DataInfo.InstDetailListEntity i0 = new HospDetailsInfo.DataInfo.InstDetailListEntity("华星时代广场B座",
                "1","1","1", "1", "大白医院",
                "医院占地面积56亩。编制床位818张，目前实际开放床位1200余张，设有33个临床科室、12个医技科室、4个临床教研室。年门诊量55万余人次，年出院病人近5万人次。",
                "30.277614","120.124571", "0559-2517036", R.drawable.h1_d,R.drawable.h1_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity i1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区栗园路４号",
                "1","1","1", "1", "人民医院",
                "医院占地面积56亩。编制床位818张，目前实际开放床位1200余张，设有33个临床科室、12个医技科室、4个临床教研室。年门诊量55万余人次，年出院病人近5万人次。",
                "29.708441","118.315744", "0559-2517036", R.drawable.h3_d,R.drawable.h3_x);
        HospDetailsInfo.DataInfo.InstDetailListEntity i2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("安徽省黄山市黄山区平湖西路88号",
                "1","1","1", "1", "中医医院",
                "医医院始建于1959年，是安徽省建院较早的中医院之一。是集医疗、教学、科研为一体的地市级中医医院。2007年成为安徽中医药高等专科学校第二附属医院。",
                "30.292824","118.127983", "0559-8532419", R.drawable.h4_d,R.drawable.h4_x);

        // The list is rebuilt on every resume, dropping server results shown earlier.
        displayList = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
        displayList.add(i0);
        displayList.add(i1);
        displayList.add(i2);
        hospAdapter = new InstDetailAdapter(context, displayList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_hosp_def_item);
        hosFramListView.setAdapter(hospAdapter);
    }

    /**
     * Assigned in onCreateView; onResume, onDestroyView and the handler use the instance created
     * there.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 处理定位回调的handler
     */
    Handler mHandler = new Handler() {

        // Overriding dispatchMessage means every message goes through this method and the what
        // field is not checked.
        @Override
        public void dispatchMessage(Message msg) {
            AMapLocation loc = (AMapLocation) msg.obj;
            User info = User.getInstance();
            // A fix (error code 0) is stored both on the shared User instance and in this
            // fragment's fields. A failed one keeps the stored position.
            if (loc.getErrorCode() == 0) {
                info.setLatitude(loc.getLatitude() + "");
                info.setLongitude(loc.getLongitude() + "");
                userLongitude =  loc.getLongitude() + "";
                userLatitude = loc.getLatitude() + "";
            }
            // Called whether or not the fix succeeded, so a failed fix still sends a request with
            // the previous coordinates or nulls.
            loadDatas();

            if (locationClient != null) {
                // Ends this one-shot request; the next onResume starts locating again.
                locationClient.stopLocation();
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are ignored and no request is sent for them.
        if (aMapLocation != null) {
            // 发送定位结果给UI主线程
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 0;
            mHandler.sendMessage(msg);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the footer button is handled; other ids fall through to default.
            case R.id.click_more_hosp:
                Intent intent = new Intent(getActivity(), DingDianHospitalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
