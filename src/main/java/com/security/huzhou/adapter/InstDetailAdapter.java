/*
 * Fills one row per institution with its name, address and optional distance, and loads its
 * picture with Glide, reading the item's pics URL as a drawable resource id rather than a web
 * address.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.security.huzhou.R;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * 机构adapter
 */
public class InstDetailAdapter extends EasyLVAdapter<HospDetailsInfo.DataInfo.InstDetailListEntity> {

    private Context context;
    private byte[] bytes;
    private int imageShow;

    /**
     * imageShow is the resource id that Glide shows as a placeholder until the picture is loaded.
     */
    public InstDetailAdapter(Context context, List<HospDetailsInfo.DataInfo.InstDetailListEntity> data, int layoutId,int imageShow) {
        super(context, data, layoutId);
        this.context = context;
        this.imageShow = imageShow;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, HospDetailsInfo.DataInfo.InstDetailListEntity item) {
        List<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> labelList = item.getLabelDetails();
        //标签
        LinearLayoutForListView tagLinearlayout = holder.getView(R.id.item_tag_linearlayout);

        holder.setText(R.id.hosp_name, item.getInstName())
                .setText(R.id.hosp_address, item.getAddress());
        TextView dis_tv=holder.getView(R.id.hosp_distance);
        ImageView im_juli=holder.getView(R.id.im_hosp_juli);
        String distance=item.getDistance();
        // A null or empty distance hides both the text and its icon; INVISIBLE rather than GONE
        // keeps their space in the row, and both branches set visibility so a recycled row never
        // keeps the last item's state.
        if(distance==null||distance.equals("")){
            dis_tv.setVisibility(View.INVISIBLE);
            im_juli.setVisibility(View.INVISIBLE);
        }else{
            dis_tv.setVisibility(View.VISIBLE);
            im_juli.setVisibility(View.VISIBLE);
            dis_tv.setText("距离"+distance);
        }

        ImageView imageView = holder.getView(R.id.hosp_image);
        // getPicsUrl() must hold a decimal integer resource id; any other text, or null, makes
        // parseInt throw NumberFormatException and the row fails to bind.
        int picResId = Integer.parseInt(item.getPicsUrl());
        Glide.with(mContext)
                .load(picResId)
                .placeholder(imageShow)
                .crossFade()
                .into(imageView);
    }

}
