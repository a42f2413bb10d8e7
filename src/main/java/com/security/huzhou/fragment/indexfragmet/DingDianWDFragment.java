/*
 * Shows up to three service branches near the user, with a footer link to the full branch screen.
 * onCreateView builds the list and a one-shot location client. Each onResume starts a location fix
 * and at once shows two built-in branches. The fix goes through onLocationChanged to mHandler,
 * which stores the coordinates and calls loadDatas. Its listener then swaps in the first three
 * branches returned. The row click handler reads hospitalList, so every adapter change must also
 * reassign that field.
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
import com.security.huzhou.ui.hosp.HospitalHomePageActivity;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DingDianWDFragment extends BaseFragment implements AMapLocationListener {

    private Context context;

    ListView wandianFramListView;
    private View view;
    //附近网点列表的adapter成员变量
    private InstDetailAdapter hospAdapter;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList;
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> instDetailList1;
    private View footerView;
    //点击更多
    private LinearLayout click_more;
    private EmptyLayout emptyLayout;
    /**
     * Never changed in this class, so each request asks for the first page of 12, of which
     * onSuccess shows at most 3.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    /**
     * Both stay null until a fix with error code 0 arrives, and loadDatas sends them as they are.
     */
    private String userLatitude;
    private String userLongitude;
    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Overrides dispatchMessage, so every message sent to this handler lands here. In this class,
     * onLocationChanged is the only sender, and it always puts an AMapLocation in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            AMapLocation loc = (AMapLocation) msg.obj;
            User info = User.getInstance();
            // 定位失败（错误码非0）时保留已存的位置
            if (loc.getErrorCode() == 0) {
                info.setLatitude(loc.getLatitude() + "");
                info.setLongitude(loc.getLongitude() + "");
                userLongitude = loc.getLongitude() + "";
                userLatitude = loc.getLatitude() + "";
            }
            // Runs even after a failed fix, using the previous coordinates, which are still null
            // if no fix has ever succeeded.
            loadDatas();
            // Stops the client after one result, so each onResume leads to at most one request
            // from this path.
            if (locationClient != null)
                //停止定位
                locationClient.stopLocation();

        }
    };
    /**
     * Always points at the list the current adapter shows, so a tapped position maps to the right
     * branch.
     */
    private List<HospDetailsInfo.DataInfo.InstDetailListEntity> hospitalList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_ding_dian_wd, null);
        wandianFramListView = (ListView) view.findViewById(R.id.wandian_fram_listView);
        footerView = addFooter(wandianFramListView);
        click_more = (LinearLayout) footerView.findViewById(R.id.click_more_hosp);
        click_more.setOnClickListener(this);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        wandianFramListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HospitalHomePageActivity.class);
                // position indexes hospitalList directly. This holds only while it stays the
                // adapter's list, as onResume and onSuccess ensure.
                intent.putExtra("instId", hospitalList.get(position).getInstId());
                intent.putExtra("title", "网点详情");
                intent.putExtra("targetAddress", hospitalList.get(position).getAddress());
                intent.putExtra("imageType", "2");
                intent.putExtra("type", "3");
                intent.putExtra("targetLongitude", hospitalList.get(position).getLongitude());
                intent.putExtra("targetLatitude", hospitalList.get(position).getLatitude());
                intent.putExtra("image", hospitalList.get(position).getPicUrl());
                intent.putExtra("name", hospitalList.get(position).getInstName());
                startActivity(intent);
                //点击服务网点的详情  友盟的统计
                MobclickAgent.onEvent(context, "Home_FWWDXQ");
            }
        });
        // A new client is made for each view and released in onDestroyView, so onResume always has
        // a live client.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 只定位一次
        locationOption.setOnceLocation(true);
        // setOnceLocation only takes effect when onResume passes this option to the client with
        // setLocationOption.
        return view;
    }

    /**
     * 开始定位并显示默认的网点列表
     */
    @Override
    public void onResume() {
        super.onResume();
        //单次定位
        locationClient.setLocationOption(locationOption);
        // 开始定位
        locationClient.startLocation();
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity = new HospDetailsInfo.DataInfo.InstDetailListEntity("示例市示例区示例路1号", "1", "1", "1", "1", "社会保险管理中心", "示例区社会保险管理中心", "30.277614", "120.124571", "0000-0000001",R.drawable.img_service_item_def,R.drawable.img_service_def);
        HospDetailsInfo.DataInfo.InstDetailListEntity instDetailListEntity1 = new HospDetailsInfo.DataInfo.InstDetailListEntity("示例县示例路2号", "1", "1", "1", "1", "社会保险事业管理局", "示例县社会保险事业管理局", "29.708441", "118.315744", "0000-0000002",R.drawable.img_service_item_def,R.drawable.img_service_def);
        hospitalList = new ArrayList<>();
        hospitalList.add(instDetailListEntity);
        hospitalList.add(instDetailListEntity1);
        // A new adapter on each resume shows the two built-in entries again, even if server
        // results were on screen before.
        hospAdapter = new InstDetailAdapter(context, hospitalList, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_service_item_def);
        wandianFramListView.setAdapter(hospAdapter);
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

    /**
     * The result reaches listener, which fills the list or reports the failure.
     */
    public void loadDatas() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaCode", "");
        params.put("instType", "3");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("userLongitude", userLongitude);
        params.put("userLatitude", userLatitude);
        // Called only from mHandler once a location result is in.
        HttpRequest.post(HttpUrlAddress.HOME_DINGDIAN_URL, params, listener, getActivity());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.click_more_hosp:
                Intent intent = new Intent(getActivity(), ServiceBranchActivity.class);
                startActivity(intent);  //点击跳转到更多的地图的页面
                break;

        }
    }

    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(final String errorMessage) {
            // On failure only the fixed message appears. The list keeps whatever it showed before.
            AppContext.showToast("网络连接失败");
        }

        @Override
        public void onSuccess(final String result) {
            // The decoded object is used without a null check.
            HospDetailsInfo hospDetailsInfo = Utils.decodeJSON(result, HospDetailsInfo.class);
            if (hospDetailsInfo.getCode() == 0) {
                HospDetailsInfo.DataInfo dataInfo = hospDetailsInfo.getDataInfo();
                instDetailList = dataInfo.getInstDetailList();
                if (instDetailList != null && instDetailList.size() > 0) {
                    instDetailList1 = new ArrayList<>();
                    int sizes;
                    // Caps the shown rows at three: 12 returned gives the first 3, while 2
                    // returned gives both.
                    if (instDetailList.size() > 3) {
                        sizes = 3;
                    } else {
                        sizes = instDetailList.size();
                    }
                    for (int i = 0; i < sizes; i++) {
                        instDetailList1.add(instDetailList.get(i));
                    }
                    if (instDetailList1 != null && instDetailList1.size() > 0) {
                        hospAdapter = new InstDetailAdapter(context, instDetailList1, R.layout.dingdian_hosp_fragment_item_layout, R.drawable.img_service_item_def);
                        wandianFramListView.setAdapter(hospAdapter);
                        // Reassigned together with the adapter so row clicks read the rows now
                        // shown.
                        hospitalList = instDetailList1;
                    } else {
                        emptyLayout.setType(EmptyLayout.NODATA);
                    }
                } else {
                    // An empty result sets NODATA but leaves the previous adapter, such as the
                    // built-in entries, in place.
                    emptyLayout.setType(EmptyLayout.NODATA);
                }
            } else {
                // A non-zero code shows the server's message and leaves the list unchanged.
                AppContext.showToast(hospDetailsInfo.getMsg());
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is dropped, so no request is made for it.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            // The handler reads only obj. The value 0 here is not checked.
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }
}
