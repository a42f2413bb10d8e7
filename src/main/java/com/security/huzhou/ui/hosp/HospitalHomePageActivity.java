/*
 * Shows the detail page of one organization (hospital, pharmacy or service point), with a map and
 * a route button. onCreate reads the organization's id, name, address, image and coordinates from
 * the intent and sets up the map. Each onResume shows a progress dialog, fills the views with the
 * intent values and posts a detail request. The listener's success path then overwrites the views,
 * the target coordinates and the tag list with the server's data. The map drives location: it
 * calls activate, the location client reports to onLocationChanged, and the handler records the
 * user's first fix and, once target coordinates are known, moves the map's dot to the target. The
 * route button needs both pairs of coordinates.
 */
package com.security.huzhou.ui.hosp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.InstDetailInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.DisplayUtil;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ExpandableTextView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.umeng.analytics.MobclickAgent;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：医院服务详情
 */

public class HospitalHomePageActivity extends BaseActivity implements LocationSource,
        AMapLocationListener {
    @Nullable
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @Nullable
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Nullable
    @Bind(R.id.tv_name)
    TextView tvName;
    @Nullable
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Nullable
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Nullable
    @Bind(R.id.expand_collapse)
    ImageButton expandCollapse;
    @Nullable
    @Bind(R.id.map)
    MapView mapView;
    @Nullable
    @Bind(R.id.btn_location)
    Button btnLocation;
    @Nullable
    @Bind(R.id.item_linearlayout)
    LinearLayoutForListView itemLinearlayout;
    @Nullable
    @Bind(R.id.map_top_view)
    View mapTopView;
    @Nullable
    @Bind(R.id.expandable_bottom_view)
    View expandableBottomView;
    @Nullable
    @Bind(R.id.rl_guahao_layout)
    RelativeLayout rlGuahao;


    private Context context;
    private String title;
    /**
     * Set only by the handler from a successful fix. It stays 0 until then, which the route button
     * treats as unknown.
     */
    private double userLongitude;
    /**
     * 0 means the target is unknown. onCreate sets it from the intent and a successful detail
     * response overwrites it.
     */
    private double targetLongitude = 0;
    private double userLatitude;
    private double targetLatitude = 0;
    private String targetAddress;
    private String imageType;
    private AMap aMap;
    private String userAddress;
    /**
     * Given by the map in activate and cleared in deactivate. The handler pushes the adjusted
     * location through it.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String instId;
    private String type;
    private String name;
    /**
     * Drawable resource id from the intent, 0 when the extra is absent. loadDatas shows it before
     * the server picture arrives.
     */
    private int image;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * dispatchMessage runs there and may touch views. It overrides dispatchMessage, so every
     * message is handled the same way whatever its what value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.obj is always the AMapLocation that onLocationChanged posted after a zero error
            // code.
            AMapLocation loc = (AMapLocation) msg.obj;
            loc.getLocationType();

            // The user's real position is saved before the location object is changed below, so
            // the route button gets true start coordinates.
            userLatitude = loc.getLatitude();
            userLongitude = loc.getLongitude();
            userAddress = loc.getAddress();
            // Both target values must be non-zero. For example, a target of 30.87, 0 counts as
            // unknown and takes the hiding branch.
            if (targetLatitude != 0 && targetLongitude != 0) {
                // A null bound view throws here and is swallowed, so the steps below still run.
                try {
                    mapTopView.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    btnLocation.setVisibility(View.VISIBLE);
                    expandableBottomView.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {

                }


                // 地图定位点显示在目标机构位置
                loc.setLatitude(targetLatitude);
                loc.setLongitude(targetLongitude);

                // Passing the adjusted location makes the map show its location dot at the
                // organization instead of at the user.
                mListener.onLocationChanged(loc);
                if (mlocationClient != null) {
                    // Location stops after the first fix that has a target, so the user
                    // coordinates keep that first fix.
                    mlocationClient.stopLocation();
                }
            } else {
                // Each view is null-checked here, so a layout without one of them still hides the
                // rest.
                if (mapView != null) {
                    mapView.setVisibility(View.INVISIBLE);
                }

                if (btnLocation != null) {
                    btnLocation.setVisibility(View.GONE);
                }

                if (mapTopView != null) {
                    mapTopView.setVisibility(View.GONE);
                }

                if (expandableBottomView != null) {
                    expandableBottomView.setVisibility(View.GONE);
                }


            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        context = this;
        // Fields are bound before any extra is read, because initMap and loadDatas depend on them.
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before initMap asks it for its
        // map.
        mapView.onCreate(savedInstanceState);
        instId = getIntent().getStringExtra("instId");
        title = getIntent().getStringExtra("title");
        targetAddress = getIntent().getStringExtra("targetAddress");
        imageType = getIntent().getStringExtra("imageType");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        image = getIntent().getIntExtra("image", 0);
        // Both coordinate extras must be numeric strings. parseDouble throws on a missing or
        // malformed value.
        targetLongitude = Double.parseDouble(getIntent().getStringExtra("targetLongitude"));
        targetLatitude = Double.parseDouble(getIntent().getStringExtra("targetLatitude"));
        setTittle(title);

        initMap();
        setBack();
    }

    public void initMap() {
        // The guard makes repeat calls no-ops once aMap exists. The detail listener calls this
        // again after each successful response.
        if (aMap == null && mapView != null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }



    /**
     * Runs on every onResume and refills the views from intent extras, resetting the phone to "暂无"
     * each time, then asks for the organization's detail. imageType must be non-null.
     */
    public void loadDatas() {
        // Only for this exact name is the registration row shown before the response arrives. A
        // regFlag in the response can still hide it.
        if (TextUtils.equals(name, "大白医院")) {
            rlGuahao.setVisibility(View.VISIBLE);
        }
        // For example, imageType "2" skips the if/else chain, leaving 0, and the separate if then
        // picks the service default.
        int imageRes = 0;
        if (imageType.equals("0"))
            imageRes = R.drawable.img_hosp_def;
        else if (imageType.equals("1"))
            imageRes = R.drawable.img_yaodian_def;
        if (imageType.equals("2"))
            imageRes = R.drawable.img_service_def;


        // The phone is reset on every resume, so a stale clickable number never remains while the
        // request is in flight.
        tvTel.setClickable(false);
        tvTel.setText("暂无");
        tvTel.setTextColor(getResources().getColor(R.color.text_black3));

        // Map views are shown optimistically. The response hides them again when it carries no
        // coordinates.
        mapTopView.setVisibility(View.VISIBLE);
        expandableBottomView.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.VISIBLE);
        btnLocation.setVisibility(View.VISIBLE);

        try {
            getImgLoader().load(image).placeholder(imageRes).crossFade().into
                    (ivBg);
            tvName.setText(name);
            tvLocation.setText(targetAddress);
            expandTextView.setText("医快付");
        } catch (NullPointerException e) {

        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("instId", instId);
        // The value from User's s getter is sent as a string, so a null becomes the text "null".
        params.put("s", User.getInstance().getS() + "");
        HttpRequest.post(HttpUrlAddress.URL_ORGAN_DETAIL, params, listener, context);

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this as the location source makes the map call activate once the location
        // layer is enabled below, so this call must come first.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView lifecycle calls here and in onResume, onPause and onSaveInstanceState mirror
        // the activity's so the map can release and restore its state.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // The dialog stays up until the listener stops it on success, on a non-zero code or on
        // failure.
        startProgressDialog(false);
        // Because it runs on every resume, returning from the route screen or the dialer requests
        // the detail again.
        loadDatas();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);

        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means success. Other codes are only logged, so the map keeps its
            // previous state.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息

                if (amapLocation != null) {
                    // The location goes through the handler instead of being processed here, so
                    // view and map updates happen in dispatchMessage.
                    Message msg = mHandler.obtainMessage();
                    msg.obj = amapLocation;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built and started only when
        // none exists. After deactivate clears it, the next activate builds a new one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }



    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed as well as stopped, and the field is set to null afterwards,
            // so it is never reused.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Nullable
    @OnClick({R.id.btn_location, R.id.tv_tel, R.id.rl_guahao_layout, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // All four values must be non-zero. Before the first location fix the user
                // coordinates are 0, so the toast is shown.
                if (userLatitude != 0 & userLongitude != 0 & targetLatitude != 0 & targetLongitude != 0) {
                    Intent intent = new Intent(context, NaviActivity.class);
                    intent.putExtra("userLatitude", userLatitude);
                    intent.putExtra("userLongitude", userLongitude);
                    intent.putExtra("tagerLatitude", targetLatitude);
                    intent.putExtra("tagerLongitude", targetLongitude);

                    this.startActivity(intent);
                } else {
                    AppContext.showToast("路径规划失败..");
                }
                break;
            case R.id.tv_tel:
                // The shown text is dialled as a tel: URI. The view is clickable only when the
                // response gave a number other than "暂无".
                String phone = tvTel.getText().toString();
                dialNumber("tel:" + phone);

                break;
            case R.id.rl_guahao_layout:
                MobclickAgent.onEvent(context, "HOSP_YYGH");
                // The registration flow depends on an external app identified by its package name.
                // If that app is missing, the confirm dialog offers a download page.
                boolean installed = Utils.isInstalled(context, "com.epsoft.efastpay");
                if (installed) {
                    // Without a login the user is sent to sign in, and must tap the row again
                    // afterwards.
                    if (!AppContext.isLoad()) {
                        PageLogic.signIn(context, true);
                    } else {
                        // For example, an installed version code of 18 shows the dialog, while 19
                        // opens the department-selection screen with fixed source, name and
                        // hospital id extras.
                        int versionCode = Utils.getAppVersionCode(context, "com.epsoft.efastpay");
                        // Values below 19 from getAppVersionCode show the outdated-version dialog
                        // instead of launching.
                        if (versionCode >= 19) {
                            Intent intent = new Intent();
                            intent.setClassName("com.epsoft.efastpay", "com.epsoft.efastpay.activity.reservation.NewSelectDepartmentActivity");
                            intent.putExtra("source", "2");
                            intent.putExtra("name", "大白医院");
                            intent.putExtra("hosId", "1");
                            context.startActivity(intent);
                        } else {
                            DialogHelp.getMessageDialog(context, "当前医快付版本过低,请更新至最新版本", "确定").setTitle("温馨提醒").show();
                        }
                    }

                } else {
                    DialogHelp.getConfirmDialog(context, "下载'医快付App'进行挂号缴费", "立即下载", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goDownEKF();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTitle("温馨提示").show();
                }
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    /**
     * Server responses for the detail request posted in loadDatas. Each branch stops the progress
     * dialog that onResume started.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String errorMessage) {
            stopProgressDialog();
            AppContext.showToast(errorMessage);
        }

        @Override
        public void onSuccess(String result) {
            InstDetailInfo instDetailInfo = Utils.decodeJSON(result, InstDetailInfo.class);
            int code = instDetailInfo.getCode();
            // A code of 0 means success. Any other code shows the server message instead.
            if (code == 0) {
                stopProgressDialog();
                // initMap runs again in case the map was not set up in onCreate.
                initMap();
                InstDetailInfo.DetailInfo detailInfo = instDetailInfo.getDetailInfo();
                //判断是否显示医院挂号
                String regFlag = detailInfo.getRegFlag();
                // "1" shows the registration row and "0" hides it. An empty or other value keeps
                // the visibility set earlier.
                if (!TextUtils.isEmpty(regFlag)) {
                    if (regFlag.equals("1")) {
                        rlGuahao.setVisibility(View.VISIBLE);
                    } else if (regFlag.equals("0")) {
                        rlGuahao.setVisibility(View.GONE);
                    }
                }
                int imageRes = 0;
                if (imageType.equals("0"))
                    imageRes = R.drawable.img_hosp_def;
                else if (imageType.equals("1"))
                    imageRes = R.drawable.img_yaodian_def;
                if (imageType.equals("2"))
                    imageRes = R.drawable.img_service_def;
                try {
                    // The application context ties this image load to the application's lifecycle
                    // rather than the activity's. The picture replaces the intent image, using the
                    // type default as its placeholder.
                    Glide.with(getApplicationContext()).load(detailInfo.getPicUrl()).placeholder(imageRes).crossFade().into(ivBg);
                    tvName.setText(detailInfo.getInstName());
                    tvLocation.setText(detailInfo.getAddress());
                    expandTextView.setText(detailInfo.getIntroduce());

                } catch (NullPointerException e) {

                }

                String phoneNo = detailInfo.getPhoneNo();
                // "暂无" keeps the phone grey and unclickable. Any other value becomes clickable,
                // and its text is dialled on tap.
                if (phoneNo.equals("暂无")) {
                    tvTel.setClickable(false);
                    tvTel.setText(phoneNo);
                    tvTel.setTextColor(getResources().getColor(R.color.text_black3));
                } else {
                    tvTel.setClickable(true);
                    tvTel.setText(phoneNo);
                }
                // A null coordinate, or a longitude sent as the literal text "null", hides the map
                // and route button.
                if (detailInfo.getLongitude() == null || detailInfo.getLatitude() == null || detailInfo.getLongitude().equals("null")) {
                    mapView.setVisibility(View.INVISIBLE);
                    btnLocation.setVisibility(View.GONE);
                    mapTopView.setVisibility(View.GONE);
                    expandableBottomView.setVisibility(View.GONE);

                } else {
                    mapTopView.setVisibility(View.VISIBLE);
                    expandableBottomView.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    btnLocation.setVisibility(View.VISIBLE);
                    // These replace the intent coordinates, so the handler and the route button
                    // use the server position from here on.
                    targetLongitude = Double.parseDouble(detailInfo.getLongitude());
                    targetLatitude = Double.parseDouble(detailInfo.getLatitude());
                }
                List<InstDetailInfo.DetailInfo.LabelDetailsEntity> labelDetails = detailInfo.getLabelDetails();
                // A null or empty list leaves any adapter set by an earlier resume in place.
                if (labelDetails != null && labelDetails.size() > 0) {
                    itemLinearlayout.setAdapter(new TagAdapter(context, labelDetails, R.layout.item_nearby_hospital_tag_layout));
                }

            } else {
                AppContext.showToast(instDetailInfo.getMsg());
                stopProgressDialog();
            }

        }
    };

    /**
     * 调用高德地图进行路径规划
     *
     * @param sourceLatitude       起点纬度
     * @param sourceLongitude      起点经度
     * @param sourceApplicationPkn 起点名称
     * @param destinationLatitude  终点纬度
     * @param destinationLongitude 终点经度
     * @param destinationApplication 终点名称
     */
    public void startNavi(double sourceLatitude, double sourceLongitude, String sourceApplicationPkn, double destinationLatitude, double destinationLongitude,
                          String destinationApplication, int m, int t) {
        // 构造导航参数 urlscheme
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?" + "sourceApplication=" + "hzsb" + "&slat=" + sourceLatitude + "&slon="
                + sourceLongitude + "&sname=" + Uri.encode(sourceApplicationPkn) + "&dlat=" + destinationLatitude + "&dlon=" + destinationLongitude + "&dname="
                + Uri.encode(destinationApplication) + "&dev=" + "0" + "&m=" + m + "&t=" + t));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    public void startPlay() {
        // The toast is shown first, then the method waits 3000 ms before opening the store page
        // for the map app.
        Toast.makeText(this, "您的系统中没有安装地图", Toast.LENGTH_SHORT).show();
        try {
            Thread.sleep(3000);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.autonavi.minimap"));
            // resolveActivity returns null when no app store can handle the market URI, and a
            // toast is shown instead of starting the intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                AppContext.showToast("您的系统中没有安装应用市场");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void goDownEKF() {
        Uri uri = Uri.parse("http://www.app-download.example/mobile/download.html");
        // The download page opens in whatever app handles ACTION_VIEW for a web URI.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Fills each row of the tag list with one label, drawn as an outlined chip in the label's own
     * colour.
     */
    class TagAdapter extends EasyLVAdapter<InstDetailInfo.DetailInfo.LabelDetailsEntity> {
        private Context context;

        public TagAdapter(Context context, List<InstDetailInfo.DetailInfo.LabelDetailsEntity> list, int... layoutIds) {
            super(context, list, layoutIds);
            this.context = context;

        }

        @Override
        public void convert(EasyLVHolder holder, int position, InstDetailInfo.DetailInfo.LabelDetailsEntity labelDetailsEntity) {
            holder.setText(R.id.tv_tip, labelDetailsEntity.getLabel());
            TextView tv_tag = holder.getView(R.id.tv_tip);
            // The tag background must be a GradientDrawable, or this cast throws
            // ClassCastException. mutate() keeps each tag's colours its own.
            GradientDrawable myGrad = (GradientDrawable) tv_tag.getBackground().mutate();
            // getLabColor must be a colour string that Color.parseColor accepts, such as
            // "#ff6600". Otherwise it throws IllegalArgumentException.
            int color = Color.parseColor(labelDetailsEntity.getLabColor());
            // The outline is 0.66 dp wide and drawn in the label colour, the fill is white, and
            // the text takes the same colour as the outline.
            myGrad.setStroke(DisplayUtil.dp2px(context, 0.66), color);
            myGrad.setColor(Color.parseColor("#ffffff"));
            tv_tag.setTextColor(color);
        }
    }
}
