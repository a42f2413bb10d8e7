/*
 * Shows the other insured persons linked to the logged-in user and lets the user add and delete
 * them. initData fills psnl with two built-in sample rows, attaches an OthersAdapter and requests
 * the insured list. listener stores the quota in max and the entries in insuList. For a non-empty
 * list it clears psnl and queues one requestPsnl call per entry on a single-thread executor, and
 * each successful reply appends one row and refreshes the adapter. Edit mode toggles each row's
 * choice flag; delete joins the chosen card numbers, removes those rows once confirmed, calls
 * deleteInsured, and on success calls onResume. psnl is shared by all of these callbacks and the
 * adapter.
 */
package com.security.huzhou.ui;

import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.adapter.OthersAdapter;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.InsuDetailList;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.OthersList;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OthersActivity extends BaseActivity {
    @Bind(R.id.lv_others)
    ListView lvOthers;
    @Bind(R.id.sv_list)
    ScrollView svList;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.el_empty)
    EmptyLayout elEmpty;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    /**
     * Created in initData; onClick checks it for null because edit mode can be toggled before
     * that.
     */
    private OthersAdapter adapter;
    /**
     * Handed to the adapter, so it is cleared and refilled in place instead of being replaced,
     * followed each time by notifyDataSetChanged.
     */
    private List<Psnl> psnl = new ArrayList<>();
    /**
     * Replaced by each successful list response, and null until the first one, while the quota is
     * unknown. The adapter keeps the instance it was built with in initData.
     */
    private List<InsuListStatus> insuList;
    /**
     * The canInsured quota from the last successful list response, 0 until then; ll_add compares
     * insuList's size against it.
     */
    private int max =0 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others;
    }

    @Override
    public void initView() {
        setBack();
        setTittle("其他参保人");
        setEdit("编辑");
        // Tapping the empty layout, which shows after a network error, calls onResume again to
        // retry.
        this.elEmpty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });
    }

    @Override
    public void initData() {
        psnl.clear();
        List<InsuDetailList> insuLists = new ArrayList<>();
        insuLists.add(new InsuDetailList("养老", "正常缴费"));
        insuLists.add(new InsuDetailList("失业", "正常缴费"));
        insuLists.add(new InsuDetailList("生育", "正常缴费"));
        insuLists.add(new InsuDetailList("医保", "正常缴费"));
        insuLists.add(new InsuDetailList("工伤", "正常缴费"));
        // The first sample row always appears with full, unmasked values.
        Psnl p = new Psnl(insuLists, "李明", "李明", "黄山社保局", "正常", "A00000001", "A00000001", "110101199001010011", 2, "1290.76", "2017-01", "1", "1");
        p.setAvatar(AppConfig.othersAvatar1);
        // Every field reads the "auth" preference on its own; when it is false the row gets a null
        // insurance list, a masked name and card number, status "未认证", 0 and empty strings.
        Psnl p1 = new Psnl(AppContext.sp().getBoolean("auth") ? insuLists : null, "王芳", AppContext.sp().getBoolean("auth") ? "王芳" : "王**", "黄山社保局", AppContext.sp().getBoolean("auth") ? "正常" : "未认证", "A00000002", AppContext.sp().getBoolean("auth") ? "A00000002" : "A00******", "110101199002020022", AppContext.sp().getBoolean("auth") ? 2 : 0, AppContext.sp().getBoolean("auth") ? "1290.76" : "", AppContext.sp().getBoolean("auth") ? "2017-01" : "", AppContext.sp().getBoolean("auth") ? "1" : "0", AppContext.sp().getBoolean("auth") ? "1" : "0");
        p1.setAvatar(AppConfig.othersAvatar2);
        psnl.add(p);
        psnl.add(p1);
        adapter = new OthersAdapter(this, insuList, psnl, R.layout.item_others);
        lvOthers.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The reply is handled by listener below.
        RequestApi.requsetInsured(User.getInstance().getS(), "1", listener, this);
    }


    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String s) {
            // Any failure hides the list and switches the empty layout to its network-error state,
            // whose tap retries through onResume.
            commonFailure();
            elEmpty.setType(EmptyLayout.NETWORK_ERROR);
            svList.setVisibility(View.GONE);

        }

        @Override
        public void onSuccess(String s) {
            OthersList othersList = Utils.decodeJSON(s, OthersList.class);
            // Any exception while reading the response is logged and handled as a failed load.
            try {
                if (othersList.getCode() != 0) {
                    AppContext.showToast(othersList.getMsg());
                    elEmpty.setType(EmptyLayout.NETWORK_ERROR);
                    svList.setVisibility(View.GONE);
                } else {
                    // canInsured is the total quota, so the remaining count is quota minus
                    // entries; for a quota of 5 with 2 entries the label reads "(还可以添加3人)".
                    max = othersList.getData().getCanInsured();
                    insuList = othersList.getData().getInsuList();
                    tvAdd.setText("(还可以添加" + (othersList.getData().getCanInsured() - insuList.size()) + "人)");
                    // No entries: the rows are dropped and empty layout NODATA is shown with the
                    // no-data message.
                    if (insuList.isEmpty()) {
                        psnl.clear();
                        elEmpty.setNoDataContent("对不起，您暂未添加参保人");
                        elEmpty.setType(EmptyLayout.NODATA);
                        svList.setVisibility(View.GONE);
                        stopProgressDialog();

                    } else {
                        svList.setVisibility(View.VISIBLE);
                        elEmpty.setType(EmptyLayout.HIDE_LAYOUT);
                        // Reattaching the adapter here lets the list rebuild around the rows that
                        // come next.
                        lvOthers.setAdapter(adapter);
                        // With the same numbers the footer reads "已添加2人,还可添加3人", where the
                        // remaining count is shown in blue.
                        tvFooter.setText(Html.fromHtml("已添加" + insuList.size() + "人,还可添加<font color='#249dee'>" + (othersList.getData().getCanInsured() - insuList.size()) + "</font>人"));
                        // Clearing drops the two sample rows from initData before the fetched rows
                        // come in.
                        psnl.clear();
                        // The dialog stays up until the first requestPsnl success calls
                        // stopProgressDialog.
                        startProgressDialog();
                        // Each entry is sent through requestPsnl, whose success callback appends
                        // a row.
                        for (final InsuListStatus insured : insuList) {
                            // The executor runs the queued calls one at a time on its single
                            // worker thread, off the UI thread.
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    requestPsnl(insured);

                                }
                            });
                        }


                    }

                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
                // Reusing onFailure means a bad response shows the same network-error state as a
                // failed request.
                onFailure(e.getMessage());
            }
        }
    };
    /**
     * On a non-zero code an empty Psnl is appended, so each reply still adds exactly one row.
     */
    ResultListener psnlListener = new ResultListener() {
        @Override
        public void onFailure(String s) {
            commonFailure();
            if (elEmpty != null)
                elEmpty.setType(EmptyLayout.NETWORK_ERROR);
            svList.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String s) {
            stopProgressDialog();
            PsnlInfo info = Utils.decodeJSON(s, PsnlInfo.class);
            if (info.getCode() != 0) {
                psnl.add(new Psnl());
            } else {
                psnl.add(info.getData());
            }
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * Posts the session value s with the entry's siCardNo; the callback set below adds this
     * entry's row to psnl.
     */
    public void requestPsnl(final InsuListStatus insured) {

        HttpRequest request = new HttpRequest(OthersActivity.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", insured.getSiCardNo());
        request.post(HttpUrlAddress.URL_PSNLInfo, params);
        request.setOnListener(new HttpRequest.onListener() {
            @Override
            public void onFailure(String s) {

                commonFailure();
                if (elEmpty != null)
                    elEmpty.setType(EmptyLayout.NETWORK_ERROR);
                svList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                stopProgressDialog();
                PsnlInfo info = Utils.decodeJSON(s, PsnlInfo.class);
                // When the detail lookup reports an error, the row is built from the list entry's
                // avatar, name, status and card number and flagged with setDis(true), so the entry
                // still appears.
                if (info.getCode() != 0) {
                    Psnl p = new Psnl();
                    p.setAvatar(insured.getAvatar());
                    p.setNameShow(insured.getName());
                    p.setSiCardAuth(insured.getStatus());
                    p.setSiCardNoShow(insured.getSiCardNo());
                    p.setSiCardNo(insured.getSiCardNo());
                    p.setDis(true);
                    psnl.add(p);
                } else {
                    psnl.add(info.getData());
                }
                // Once every entry has answered successfully, psnl holds one row per entry in
                // insuList.
                adapter.notifyDataSetChanged();

            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.rl_click_back, R.id.tv_delete, R.id.ll_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                //编辑
                if (TextUtils.equals(tvSubmit.getText(), "编辑")) {
                    tvSubmit.setText("取消");
                    for (Psnl p : psnl) {
                        // Marking every row as choosable lets the adapter offer selection; adding
                        // is hidden while editing.
                        p.setCanChoiced(true);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    llAdd.setVisibility(View.GONE);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    tvSubmit.setText("编辑");
                    for (Psnl p : psnl) {
                        p.setCanChoiced(false);
                    }
                    tvDelete.setVisibility(View.GONE);
                    llAdd.setVisibility(View.VISIBLE);
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.tv_delete:

                // The selected card numbers, comma-separated; empty when no row was selected.
                StringBuffer sb = new StringBuffer();


                Iterator<Psnl> iterator = psnl.iterator();
                while (iterator.hasNext()) {
                    Psnl p = iterator.next();
                    if (p.isChoiced()) {
                        // The separator goes only before later entries, so chosen cards A1 and C3
                        // give "A1,C3".
                        sb.append(sb.length() > 0 ? "," : "").append(p.getSiCardNo());
                    }
                }
                if (sb.toString().length() > 0) {
                    DialogHelp.getMessageDialog(OthersActivity.this, "删除后，您将不能查看该参保人的信息，" +
                            "若重新添加，需要重新进行实人认证流程", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startProgressDialog();
                            // Selected rows leave psnl only once the deletion is confirmed.
                            for (Iterator<Psnl> chosen = psnl.iterator(); chosen.hasNext(); ) {
                                // Rows are removed locally before the server replies, and the same
                                // chosen flags pick them as picked sb.
                                if (chosen.next().isChoiced()) chosen.remove();
                            }
                            adapter.notifyDataSetChanged();
                            // sb is never changed after the loop, so the dialog callback sends
                            // exactly the list that was built.
                            RequestApi.deleteInsured(User.getInstance().getS(), sb.toString(), deleteListener, OthersActivity.this);

                        }
                    }).show();
                } else {
                    AppContext.showToast("请选择删除的参保人!");
                }
                break;
            case R.id.ll_add:
                // Adding is allowed while insuList is null (the quota is not known yet) or its
                // size is below max.
                if (insuList == null || insuList.size() < max)
                    PageLogic.addInsurance(this);
                else{
                    // Shown once insuList is known and its size has reached max.
                    AppContext.showToast("参保人数已满，不能添加");
                }
                break;

        }
    }

    /**
     * After a successful delete it leaves edit mode's button layout by hiding delete and showing
     * add, then calls onResume.
     */
    ResultListener deleteListener = new ResultListener() {
        @Override
        public void onFailure(String s) {
            commonFailure();
        }

        @Override
        public void onSuccess(String s) {
            stopProgressDialog();
            Base base = Utils.decodeJSON(s, Base.class);
            if (base.getCode() != 0) {
                AppContext.showToast(base.getMsg());
            } else {
                AppContext.showToast("删除成功");
                tvDelete.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                onResume();

            }

        }
    };
    /**
     * A single worker thread, so requestPsnl calls start one after another in insuList order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
