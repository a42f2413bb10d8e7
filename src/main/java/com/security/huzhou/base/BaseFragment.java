/*
 * Base fragment whose onResume reports to Umeng analytics and then calls the initView and initData
 * hooks, and whose onPause reports the pause. Its onDestroy releases a lazily created Glide loader
 * and unbinds ButterKnife views. Title-bar helpers look views up in a root view passed by the
 * caller and change them only when found. It also keeps a single progress dialog and adds list
 * footers. Its gate checks are these: auth and loading require a logged-in user, judged by the
 * "loading" preference, while auth, authBusiness and authMine show dialogs that lead to identity
 * verification and return true only when the user may proceed.
 */
package com.security.huzhou.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.security.huzhou.R;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.BaseViewInterface;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseViewInterface, AMapLocationListener {

    private Context context;
    protected LayoutInflater mInflater;

    private View footerView;
    TextView tvTittle;
    RelativeLayout back;
    TextView tv_edit;
    ImageView msg_icon;
    RelativeLayout rl_back;
    ImageView ic_back;
    private RequestManager mImgLoader;


    public AppContext getApplication() {
        // Casts the hosting activity's application, so it works only while the fragment is
        // attached.
        return (AppContext)getActivity().getApplication();
    }

    // 不要在oncreate里面做耗时的操作。
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here for commonFailure, which reads resources through it.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Views are initialised before data here, the reverse of BaseActivity.onResume.
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放ImgLoader资源
        RequestManager il = mImgLoader;
        if (il != null)
            il.onDestroy();
        // The loader is released before views are unbound, and only if getImgLoader created it.
        ButterKnife.unbind(this);
    }

    public void setTittle(View v, String s) {
        tvTittle = (TextView) v.findViewById(R.id.tv_title);
        if (tvTittle != null) {
            tvTittle.setText(s);
        }
    }

    public void setBack(View v) {
        back = (RelativeLayout)v.findViewById(R.id.rl_click_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void setEdit(View v, String s) {
        tv_edit = (TextView)v.findViewById(R.id.tv_submit);
        if(tv_edit != null){
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit.setText(s);
        }
    }

    public void setMsgIcon(View v){
        // Shows the back container and the message icon while hiding the back arrow, so the header
        // slot carries the message icon instead; missing views are skipped.
        rl_back = (RelativeLayout)v.findViewById(R.id.rl_click_back);
        if(rl_back != null){
            rl_back.setVisibility(View.VISIBLE);
        }
        msg_icon = (ImageView)v.findViewById(R.id.mes_icon);
        if (msg_icon!= null){
            msg_icon.setVisibility(View.VISIBLE);
        }
        ic_back = (ImageView)v.findViewById(R.id.ic_back);
        if(ic_back != null){
            ic_back.setVisibility(View.GONE);
        }

    }
    @Override
    public void initView() { }

    @Override
    public void initData() { }

    /**
     * 获取ImgLoader
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null)
            mImgLoader = Glide.with(this);
        return mImgLoader;
    }

    @Override
    public void onClick(View v) {  }

    private CustomProgressDialog progressDialog = null;

    /**
     * 启动加载进度条
     */
    public void startProgressDialog() {
        try {
            // A dialog already present is kept, so repeated calls create only one; creation errors
            // are swallowed.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(getActivity());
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
            // Nulling the field allows the next startProgressDialog call to build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * 网络请求错误处理类
     */
    public void commonFailure() {
        stopProgressDialog();
        AppContext.showToast(context.getResources().getString(R.string.network_error));
    }

    /**
     * 为ListView添加底部刷新条(上拉刷新菊花转)
     * */
    public View addFooter(ListView listview) {
        // Each call inflates a new footer without a parent and attaches it to the list; the field
        // holds only the latest one.
        LayoutInflater inflater = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         footerView = inflater.inflate(R.layout.listview_footer_view, null, false);
        listview.addFooterView(footerView);
        return footerView;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /*
    * 登录及实名认证校验，status 为 0 表示未实名认证
    */
   public boolean auth(){
       // A true "loading" preference marks a logged-in user; otherwise the sign-in page opens and
       // the result is false.
       if(AppContext.sp().getBoolean("loading")){
           // Status 0 means not verified. The dialog names the user, using an empty name when none
           // is set, and its confirm button starts verification with the card number. The method
           // returns false at once without waiting for a choice.
           if(User.getInstance().getStatus()==0){
               DialogHelp.getConfirmDialog(getActivity(), "参保人"+"\""+(User.getInstance().getName()==null?"":User.getInstance().getName())+"\""+"为非实名认证参保人,不能查看参保隐私信息，"+"请前往实人认证。认证后可查看所有隐私信息。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       PageLogic.authenWay(User.getInstance().getCardNo(), getActivity());
                   }
               }, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               }).show();
               return false;
           }
       }else{
           PageLogic.signIn(getActivity(), true);// 请先登录
           return false;
       }
       // Reached only for a logged-in user whose status is not 0.
       return true;
    }

    /*
     * 业务权限认证：payCanSet 为 "0" 表示地区未开通，siCardAuth 为 2 表示实人认证成功
     */
    public boolean authBusiness(Psnl psnl){
        // TextUtils.equals treats null as unequal to "0", so a missing payCanSet goes on to the
        // verification check.
        if (TextUtils.equals("0", psnl.getPayCanSet())) {
            DialogHelp.getMessageDialog(getActivity(), psnl.getAreaName() + "地区用户目前暂未开通此功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Only siCardAuth 2 returns true; for any other value the dialog offers verification
            // with getSiCardNo's value and the method returns false.
            if (2 != psnl.getSiCardAuth()) {
                DialogHelp.getConfirmDialog(getActivity(), "您目前“实人认证”状态不是认证成功状态，认证成功后才可开通该业务。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }else {
                return true;
            }
        }
        return false;
    }

    /*
     * 本人权限操作，siCardAuth 为 2 表示认证成功
     */
    public boolean authMine(PsnlInfo psnlInfo){
   // A null psnlInfo or data shows a data error toast and returns false; siCardAuth 2 gives true,
   // and any other value shows the verification dialog and gives false.
   if(null != psnlInfo&&null!=psnlInfo.getData()) {
           if (psnlInfo.getData().getSiCardAuth() == 2) {
               return true;
           } else {
               DialogHelp.getConfirmDialog(getActivity(), "参保人" + "\"" + User.getInstance().getMainName() + "\"" + "为非实名认证参保人,不能查看参保隐私信息，" + "请前往实人认证。认证后可查看所有隐私信息。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
                   }
               }, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               }).show();
           }
       }else AppContext.showToast("查询社保局数据异常");
        return false;
    }

    /*
    * 登录验证
    *
    * */
    public boolean loading(){
        // Same login test as auth, without the verification step.
        if(!AppContext.sp().getBoolean("loading")){
            PageLogic.signIn(getActivity(), true);// 请先登录
        return false;
        }
        return true;
    }
}
