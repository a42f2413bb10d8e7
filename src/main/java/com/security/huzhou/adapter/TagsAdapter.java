package com.security.huzhou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.InsuDetailList;
import com.security.huzhou.util.DisplayUtil;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TagsAdapter extends EasyLVAdapter<InsuDetailList> {

    private Context context;

    public TagsAdapter(Context context, List<InsuDetailList> list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, InsuDetailList label) {
        int color;
        // A null entry skips all binding, so a recycled view keeps its previous text and colours.
        if (label != null) {
            holder.setText(R.id.tv_tip, label.getInsuName());
            TextView tv_tag = holder.getView(R.id.tv_tip);

            tv_tag.setText(label.getInsuName());
            String insuStatus = label.getInsuStatus();
            // Only the exact status "正常缴费" is green; any other status, including null, is grey.
            if ("正常缴费".equals(insuStatus)) {
                color=Color.parseColor("#87be5e");
            }else{
                color=Color.parseColor("#bbbbbb");
            }
            // The tv_tip background must be a GradientDrawable, mutated so each tag keeps its own
            // stroke. Stroke and text share the status colour, and the fill is left as it is.
            GradientDrawable myGrad = (GradientDrawable)tv_tag.getBackground().mutate();
            myGrad.setStroke(DisplayUtil.dp2px(context,0.5),color);
            tv_tag.setTextColor(color);
        }

    }
}
