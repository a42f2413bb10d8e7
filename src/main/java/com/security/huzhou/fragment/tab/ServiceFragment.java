/*
 * Builds a service menu of four grids. Each grid is filled from parallel arrays of icons, titles
 * and subtitles, and its click handler maps a tile's position to a screen or web page.
 * onCreateView inflates the layout once and keeps it in mRoot, binds the grid fields to it, then
 * calls initDatas to set the adapters and listeners. The grids must be bound before initDatas
 * runs. Many tiles open only when auth() or loading() returns true, but every handled tap records
 * an analytics event. onDestroyView releases the bindings, and the cached root is reused the next
 * time the view is created.
 */
package com.security.huzhou.fragment.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.ui.hosp.DingDianHospitalActivity;
import com.security.huzhou.ui.hosp.DingDianPharmacyActivity;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;
import com.security.huzhou.ui.indexwebview.HandlingGuidelineWebActivity;
import com.security.huzhou.ui.indexwebview.MedicalRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.PensionPaymentsWebActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

public class ServiceFragment extends BaseFragment{
    /**
     * Set from getActivity() on each onCreateView. The adapter uses it to inflate rows, and the
     * click handlers use it for analytics events and the web auth call.
     */
    private Context context;

    /**
     * Optional binding: if the layout lacks this ID, the field is left null rather than throwing.
     */
    @Nullable
    @Bind(R.id.xxcx_gridView)
    MyGridView xxcxGridView;

    @Nullable
    @Bind(R.id.ywbl_gridView)
    MyGridView ywblGridView;

    @Nullable
    @Bind(R.id.bmfw_gridView)
    MyGridView bmfwGridView;

    @Nullable
    @Bind(R.id.ygzw_gridView)
    MyGridView ygzwGridView;

    /**
     * The images, titles and contents arrays of a grid run in parallel, so index i of each
     * describes tile i. The adapter takes its count from the image array, so all three arrays need
     * the same length. The last entry here is a blank placeholder tile at position 9, which has no
     * case in the click handler.
     */
    private int [] images_xxcx = {R.drawable.icon_service_info, R.drawable.icon_service_last, R.drawable.icon_yibaozhanghu,
            R.drawable.icon_service_vis, R.drawable.icon_service_pen, R.drawable.icon_canbaozm, R.drawable.icon_service_location,
            R.drawable.icon_service_shop, R.drawable.icon_service_net,R.drawable.deft_ser};

    private String [] titles_xxcx = {"参保信息", "缴费记录", "医保账户", "就诊记录", "养老金发放", "参保证明", "定点医院",
            "定点药店", "服务网点",""};

    private String [] contents_xxcx = {"一键查看您的参保情况", "追查历史缴费情况", "看看医保帐号还有多少钱", "查看历史就诊记录",
            "看看养老金发放情况", "查看社会保险参保信息", "搜搜附近的医保定点医院", "搜搜附近的医保定点药店", "搜搜附近的社保经办网点", ""};

    /**
     * Both tiles of this grid have a click case.
     */
    private int [] images_ywbl = {R.drawable.icon_service_loss,R.drawable.icon_zige};
    private String [] titles_ywbl = {"社保卡挂失", "养老待遇资格认证"};
    private String [] contents_ywbl = {"社保卡一键挂失", "认证通过后,可领取养老保险金"};

    /**
     * Index 1 is a blank placeholder, and only index 0 is handled on click.
     */
    private int [] images_bmfw = {R.drawable.icon_guahao,R.drawable.deft_ser};
    private String [] titles_bmfw = {"预约挂号",""};
    private String [] contents_bmfw = {"普通、专家、名医",""};

    /**
     * As in the grid above, index 1 is a blank placeholder with no click case.
     */
    private int [] images_ygzw = {R.drawable.icon_service_help,R.drawable.deft_ser};
    private String [] titles_ygzw = {"办事指南",""};
    private String [] contents_ygzw = {"社会保险如何办理", ""};
    /**
     * Kept across view recreation, so the layout is inflated only on the first onCreateView call
     * and reused afterwards.
     */
    protected View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_service, null);
        }
        // Binding runs on every call, whether or not the root was cached, because onDestroyView
        // unbinds the fields.
        ButterKnife.bind(this, mRoot);
        setTittle(mRoot,"服务");
        initDatas();
        return mRoot;
    }

    /**
     * Expects the grid fields to be bound already. Every time the view is created, it builds new
     * adapters and listeners for all four grids.
     */
    public void initDatas(){
        xxcxGridView.setAdapter(new ServicdAdapter(images_xxcx,titles_xxcx,contents_xxcx));
        xxcxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of titles_xxcx. Position 9, the blank tile, matches no
            // case, so tapping it does nothing.
            switch (position){
                case 0:
                // The analytics event below is sent whether or not the check passes, so it counts
                // taps rather than pages actually opened.
                if (auth()){
                    // 参保信息
                    PageLogic.insuranceInfo(getActivity(),1);
                }
                MobclickAgent.onEvent(context, "Service_CBXX");
                break;
                case 1:
                    // This tile is gated by loading() rather than auth(), unlike the tiles around
                    // it.
                    if (loading()){
                        // 缴费记录
                        PageLogic.paymentRecord(getActivity(),1);
                    }
                    MobclickAgent.onEvent(context, "Service_JFJL");
                    break;
                case 2:
                    if (auth()){
                        // 医保账户
                        PageLogic.medicareAcc(getActivity(),1);
                    }
                    MobclickAgent.onEvent(context, "Service_YBZH");
                    break;
                case 3:
                    if (auth()){
                        // 就诊记录
                        Intent intent = new Intent(getActivity(), MedicalRecordsWebActivity.class);
                        startActivity(intent);
                    }
                    MobclickAgent.onEvent(context, "Service_JZJL");
                    break;
                case 4:
                    if (auth()){
                        // 养老金发放
                        Intent intent = new Intent(getActivity(), PensionPaymentsWebActivity.class);
                        startActivity(intent);
                    }
                    MobclickAgent.onEvent(context, "Service_YLJFF");
                    break;
                case 5:
                    if (auth()){
                        //参保证明
                        Intent intent2 = new Intent(getActivity(), WebCountActivity.class);
                        // The title and url extras tell the generic web screen which heading to
                        // show and which page to load.
                        String url  = "https://h5.example:7080/h5/insure_prove.html";
                        intent2.putExtra("title","参保证明");
                        intent2.putExtra("url",url);
                        startActivity(intent2);
                    }
                    MobclickAgent.onEvent(context, "Service_CBZM");
                    break;
                // Tiles 6 to 8 open their search screens without any check.
                case 6:
                    //定点医院
                    startActivity(new Intent(getActivity(), DingDianHospitalActivity.class));
                    MobclickAgent.onEvent(context, "Service_DDYY");
                    break;
                case 7:
                    //定点药店
                    startActivity(new Intent(getActivity(), DingDianPharmacyActivity.class));
                    MobclickAgent.onEvent(context, "Service_DDYD");
                    break;
                case 8:
                    //服务网点
                    startActivity(new Intent(getActivity(), ServiceBranchActivity.class));
                    MobclickAgent.onEvent(context, "Service_FWWD");
                    break;
            }
            }
        });
        ywblGridView.setAdapter(new ServicdAdapter(images_ywbl,titles_ywbl,contents_ywbl));
        ywblGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        if (auth()){
                        // The card-loss page opens only when auth() passes, but the event below is
                        // recorded in either case.
                        PageLogic.sociaCard(getActivity(), 1);
                        }
                        MobclickAgent.onEvent(context, "Service_GS");
                        break;
                    // Unlike tile 0, this tile has no auth() check, and the page address and
                    // context go straight to PageLogic.webAuth.
                    case 1:
                        //养老待遇资格认证
                        // context is the hosting activity captured in onCreateView.
                        PageLogic.webAuth("https://h5.example:7080/h5/certify_quality_step1.html", context);
                        MobclickAgent.onEvent(context, "Service_ZGRZ");
                        break;
                }
            }
        });
        bmfwGridView.setAdapter(new ServicdAdapter(images_bmfw,titles_bmfw,contents_bmfw));
        bmfwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    // The booking tile opens the same designated-hospital screen as tile 6 of the
                    // query grid.
                    case 0:
                        //预约挂号
                        Intent intent = new Intent(getActivity(), DingDianHospitalActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(context, "Service_YYGH");
                        break;
                }
            }
        });
        ygzwGridView.setAdapter(new ServicdAdapter(images_ygzw,titles_ygzw,contents_ygzw));
        ygzwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        Intent intent = new Intent(getActivity(), HandlingGuidelineWebActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(context, "Service_BSZN");
                        break;
                }
            }
        });
    }

    /**
     * A single adapter class serves all four grids. Each instance keeps the arrays it was given
     * and reads them by position.
     */
    class ServicdAdapter extends BaseAdapter{
        private int[] imags;
        private String[] titles;
        private String[] contents;
        public ServicdAdapter(int[] images,String[] title,String[] content) {
            this.imags = images;
            this.titles = title;
            this.contents =content;
        }

        @Override
        public int getCount() {
            // The count comes from the image array alone. A title or content array shorter than it
            // would throw an index error in getView.
            return imags.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the tile's drawable resource ID, boxed as an Integer.
            return imags[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SerViewHolder viewHolder;
            // A new row is inflated, and its child views are cached in a holder stored as the
            // row's tag. A recycled row takes the holder back from its tag, which skips the
            // findViewById calls.
            if(convertView == null){
                viewHolder = new SerViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.service_item_layout,null);
                viewHolder.ser_icon = (ImageView) convertView.findViewById(R.id.ser_icon);
                viewHolder.ser_title = (TextView) convertView.findViewById(R.id.ser_title);
                viewHolder.ser_content = (TextView) convertView.findViewById(R.id.ser_connect);
                viewHolder.ser_big_title = (TextView)convertView.findViewById(R.id.tv_ser_title);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (SerViewHolder) convertView.getTag();
            }
            // The icon, title and subtitle are set on every call, so a recycled row never shows
            // those values from its previous position.
            viewHolder.ser_icon.setImageResource(imags[position]);
            viewHolder.ser_title.setText(titles[position]);
            viewHolder.ser_content.setText(contents[position]);
            return convertView;
        }
        class SerViewHolder{
            ImageView ser_icon;
            TextView ser_title, ser_content, ser_big_title;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound grid fields while mRoot is kept, so the next onCreateView rebinds the
        // same view.
        ButterKnife.unbind(this);
    }
}
