/*
 * Base activity that runs common lifecycle work for subclasses. onCreate registers the activity
 * with AppManager, sets the subclass layout, binds views with ButterKnife, creates a NetControl
 * and then calls the createData and createView hooks once. onResume calls initData and initView
 * each time the activity returns to the foreground. It also offers helpers for the title bar, a
 * lazily created Glide loader, a single reusable progress dialog, dialing and network checks, and
 * onDestroy undoes the registration and binding and releases the loader.
 */
package com.security.huzhou.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.orhanobut.logger.Logger;
import com.security.huzhou.BuildConfig;
import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.interf.BaseViewInterface;
import com.security.huzhou.interf.NetErrorInterface;
import com.security.huzhou.util.NetControl;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomProgressDialog;

public class BaseActivity extends AppCompatActivity implements BaseViewInterface, NetErrorInterface {

    private NetControl netControl;
    TextView tvTittle;
    RelativeLayout back;
    TextView tv_edit;

    private RequestManager mImgLoader;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放ImgLoader资源
        RequestManager il = mImgLoader;
        ButterKnife.unbind(this);
        AppManager.getAppManager().finishActivity(this);
        if (il != null)
            il.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BuildConfig.DEBUG)
            Logger.e(getClass().getSimpleName());
        AppManager.getAppManager().addActivity(this);
        // A subclass that keeps the default id of 0 gets no content view set here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding follows setContentView so the annotated views are present when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
        netControl = new NetControl(this);
        netControl.netIsConnect();
        // createData runs before createView, and both run once per creation, unlike initData and
        // initView in onResume.
        createData();
        createView();
    }

    public void createView() { }

    public void createData() { }

    /**
     * 获取ImgLoader
     */
    public synchronized RequestManager getImgLoader() {
        // Created on first use; synchronized so concurrent callers get the same instance.
        if (mImgLoader == null)
            mImgLoader = Glide.with(this);
        return mImgLoader;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the activity is finishing, not on every pause.
        if (isFinishing()) {
            Utils.hideSoftKeyboard(getCurrentFocus());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initView();
    }

    /**
     * 返回界面布局Id
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 设置头部
     * */
    public void setTittle(String s) {
        tvTittle = (TextView) findViewById(R.id.tv_title);
        if (tvTittle != null) {
            tvTittle.setText(s);
        }
    }

    public void setBack() {
        back = (RelativeLayout)findViewById(R.id.rl_click_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void setEdit(String s) {
        tv_edit = (TextView)findViewById(R.id.tv_submit);
        if(tv_edit != null){
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setText(s);
        }
    }
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
    /**等待框*/
    private CustomProgressDialog progressDialog = null;


    /**
     * 启动加载进度条
     */
    public void startProgressDialog() {
        try {
            // An existing dialog is reused untouched, so a later call's message or cancelable flag
            // is ignored until stopProgressDialog clears it; creation errors are swallowed.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } catch(Exception e) {

        }
    }

    public void startProgressDialog(boolean cancelable) {
        try {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
                // cancelable controls whether the back key can cancel the dialog.
                progressDialog.setCancelable(cancelable);
            }
        } catch(Exception e) {

        }
    }

    public void startProgressDialog(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this);
                progressDialog.setMessage(msg);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } catch(Exception e) {

        }
    }

    /**
     * 停止加载进度条
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            // Clearing the field lets the next start call build a new dialog.
            progressDialog = null;
        }
    }


    /**
     * 结束当前activity
     */
    public void transitionfinish() {
        // finishAfterTransition exists only from Lollipop, so older devices fall back to a plain
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * 网络请求错误处理类
     */
    public void commonFailure() {
        stopProgressDialog();
        AppContext.showToast(getResources().getString(R.string.network_error));
    }

    public void  dialNumber(String number){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // The string is parsed as given, so callers pass a complete URI, such as one with a tel:
        // scheme.
        Uri data = Uri.parse(number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public boolean netIsConnect(){
        return Utils.isConnectInternet();
    }

    public boolean refNetStatus() {
        // Relies on the NetControl created in onCreate, so it may be called only after onCreate.
        return netControl.netIsConnect();
    }
}
