/*
 * Shows a short list of pharmacies with their details. When the view is created, it sets up the
 * list, a footer "more" button and a one-shot location client. Each onResume starts a location
 * request and fills the list with three built-in entries. The location callback is passed to
 * mHandler, which stores the coordinates, calls loadDatas to post them to the server, and stops
 * the client. The response listener then replaces the list with up to three returned entries.
 * displayList is shared state: item clicks read it, so it must always be the list the current
 * adapter shows.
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
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingDianYDFragment extends BaseFragment implements AMapLocationListener {
    private Context context;
    private ListView yaodianFramListView;
    private View view, footerView;
    private LinearLayout click_more;
    /**
     * pageNo stays 1 and pageSize 12, so only the first page is requested, and at most three of
     * those entries are kept.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    private InstDetailAdapter pharmacyAdapter;
    /**
     * instDetailList holds the full list from the last successful response; instDetailList1 is the
     * copy of its first three entries or fewer.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList1;
    private EmptyLayout emptyLayout;
    private String userLatitude;
    private String userLongitude;
    /**
     * The list that item clicks index into. onResume and onSuccess each assign it the same list
     * they give the adapter, so a row position maps to the entry shown in that row.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> displayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_ding_dian_yd, null);
        yaodianFramListView = (ListView) view.findViewById(R.id.yaodian_fram_listView);
        // The footer returned by addFooter contains the click_more_hosp button used to open the
        // full pharmacy list.
        footerView = addFooter(yaodianFramListView);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        click_more = (LinearLayout) footerView.findViewById(R.id.click_more_hosp);
        // The fragment itself handles the click, in onClick below.
        click_more.setOnClickListener(this);
        yaodianFramListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HospitalHomePageActivity.class);
                intent.putExtra("instId", displayList.get(position).getInstId());
                intent.putExtra("title","药店详情");
                intent.putExtra("targetAddress",displayList.get(position).getAddress());
                // The hospital fragment sends imageType "0" and type "1" to the same detail
                // activity; this one sends "1" and "2".
                intent.putExtra("imageType","1");
                intent.putExtra("type","2");
                intent.putExtra("name", displayList.get(position).getInstName());
                intent.putExtra("targetLongitude",displayList.get(position).getLongitude());
                intent.putExtra("targetLatitude",displayList.get(position).getLatitude());
                intent.putExtra("image",displayList.get(position).getPicUrl());
                startActivity(intent);
                MobclickAgent.onEvent(context,"Home_DDYDXQ");
            }
        });
        // 声明定位回调监听器
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // Battery_Saving mode together with once-location means each startLocation produces a
        // single fix rather than continuous updates.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        locationClient.setLocationListener(this);
        locationOption.setOnceLocation(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The option must be applied before startLocation. Every resume asks for a new fix and so
        // leads to a new server request.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // These three entries are shown at once and stay until a successful response replaces
        // them.
        HospDetailsInfo.DataInfo.InstDetailListEntity d1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("新园东路256号",
                "1","1","1", "1", "国大药房", "由一家民营药店发展起来的大型药品零售连锁企业，创立于2001年10月。汇聚了大批医药行业精英和零售业人才。",
                "29.716199","118.335067", "0559-2514835", R.drawable.s1_d,R.drawable.s1_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d2 = new HospDetailsInfo.DataInfo.InstDetailListEntity("城东综合商住楼108-210",
                "1","1","1", "1", "益丰大药房", "一家以雄厚的医药专业为背景，经营各种新药(new drugs)、特殊用药 (special drugs)的大型药房。",
                "29.72375","118.338441", "0559-2518635", R.drawable.s4_d,R.drawable.s4_d);
        HospDetailsInfo.DataInfo.InstDetailListEntity d3 = new HospDetailsInfo.DataInfo.InstDetailListEntity("黄山市屯溪区医院东路194号",
                "1","1","1", "1", "鸿济堂大药房", "我们将继续本着“诚信为本、服务社会”的理念，为广大病友提供更专 业、更便捷、更周到的服务。",
                "29.71425","118.331695", "0559-2519874", R.drawable.s3_d,R.drawable.s3_d);

        // A new list is built on each resume, which also discards any server results shown before.
        displayList = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
        displayList.add(d1);
        displayList.add(d2);
        displayList.add(d3);
        // The last argument is the default image resource for rows.
        pharmacyAdapter = new InstDetailAdapter(context, displayList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
        yaodianFramListView.setAdapter(pharmacyAdapter);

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
        // instType "2" is sent here, while the hospital fragment sends "1" to the same URL.
        params.put("instType", "2");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Both coordinates stay null until a fix with error code 0 has been handled, and are put
        // into the map as null in that case.
        params.put("userLongitude", userLongitude);
        params.put("userLatitude", userLatitude);
        // The call is asynchronous: the result comes back through listener, not through a return
        // value.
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
            // Code 0 is the only response code treated as success; any other code shows the
            // server's message as a toast.
            if (hospDetailsInfo.getCode() == 0) {
                HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
               instDetailList = dataInfo.getInstDetailList();
                if (instDetailList != null && instDetailList.size() > 0) {
                    instDetailList1 = new ArrayList<HospDetailsInfo.DataInfo.InstDetailListEntity>();
                    int listSize = 0;
                    // Truncates to three entries: a 12-entry response gives listSize 3, and a
                    // 2-entry response gives listSize 2.
                    if (instDetailList.size() > 3) {
                        listSize = 3;
                    } else {
                        listSize = instDetailList.size();
                    }
                    for(int i =0;i<listSize;i++){
                        instDetailList1.add(instDetailList.get(i));
                    }
                    if (instDetailList1 != null) {
                        // A new adapter is set instead of updating the old one, and displayList is
                        // pointed at the same list so clicks stay in step.
                        pharmacyAdapter = new InstDetailAdapter(context, instDetailList1, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_yaodian_def_item);
                        yaodianFramListView.setAdapter(pharmacyAdapter);
                        displayList = instDetailList1;
                    } else {
                        emptyLayout.setType(EmptyLayout.NODATA);
                    }
                } else {
                    // NODATA is set when the server returns a null or empty list.
                    emptyLayout.setType(EmptyLayout.NODATA);
                }
            } else {
                AppContext.showToast(hospDetailsInfo.getMsg());
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.click_more_hosp:
                Intent intent = new Intent(getActivity(), DingDianPharmacyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both start as null and are assigned in onCreateView, so onResume and onDestroyView depend on
     * that call having run first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 处理定位回调的handler
     */
    Handler mHandler = new Handler() {

        // dispatchMessage is overridden directly, so every message sent to this handler is
        // processed here, whatever its what value.
        @Override
        public void dispatchMessage(Message msg) {
            // The cast relies on obj being the AMapLocation posted by onLocationChanged.
            AMapLocation loc = (AMapLocation) msg.obj;
            User info = User.getInstance();
            // Coordinates of a fix (error code 0) are written both to the shared User instance and
            // to this fragment's fields. A failed one keeps the stored position.
            if (loc.getErrorCode() == 0) {
                info.setLatitude(loc.getLatitude() + "");
                info.setLongitude(loc.getLongitude() + "");
                userLongitude =  loc.getLongitude() + "";
                userLatitude = loc.getLatitude()+"";
            }
            // The request is sent even after a failed fix, using whatever coordinates the fields
            // already hold.
            loadDatas();

            if (locationClient != null) {
                // Stops the client after the first handled result, so no further callbacks arrive
                // until the next startLocation.
                locationClient.stopLocation();
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is dropped, so no request is made for that callback.
        if (aMapLocation != null) {
            // 发送定位结果给UI主线程
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            // The what value is set but never checked by the handler.
            msg.what = 0;
            mHandler.sendMessage(msg);

        }
    }
}
