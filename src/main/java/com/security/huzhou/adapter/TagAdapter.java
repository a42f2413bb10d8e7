/*
 * Draws each hospital label as an outlined tag whose border and text take the label's own colour,
 * on a white fill.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.HospDetailsInfo;
import com.security.huzhou.util.DisplayUtil;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * Package-private, so only classes in this adapter package can create it.
 */
class TagAdapter extends EasyLVAdapter<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> {

    private Context context;

    public TagAdapter(Context context, List<HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity> list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, HospDetailsInfo.DataInfo.InstDetailListEntity.LabelDetailsEntity labelDetailsEntity) {
        holder.setText(R.id.tv_tip, labelDetailsEntity.getLabel());
        TextView tv_tag = holder.getView(R.id.tv_tip);
        // The tv_tip background must be a GradientDrawable; any other drawable throws
        // ClassCastException here. mutate() gives each label its own state, so its colours are its
        // own.
        GradientDrawable myGrad = (GradientDrawable)tv_tag.getBackground().mutate();
        // getLabColor() must be a string that Color.parseColor accepts, such as "#ff0000" or a
        // colour name; anything else, or null, throws and the row fails to bind.
        int color=Color.parseColor(labelDetailsEntity.getLabColor());
        // The border is 0.5 dp wide, converted to pixels through DisplayUtil.dp2px.
        myGrad.setStroke(DisplayUtil.dp2px(context,0.5),color);
        // The fill is set to white on every bind, whereas TagsAdapter leaves the fill as the
        // layout gives it.
        myGrad.setColor(Color.parseColor("#ffffff"));
        tv_tag.setTextColor(color);
    }

}
