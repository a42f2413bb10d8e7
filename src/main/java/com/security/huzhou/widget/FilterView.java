/*
 * Area picker whose tab label shows the chosen area. A tap lists the areas from the last
 * setFilterData call in a single-choice dialog, with the area matching checkCode preselected.
 * Picking one updates the label and checkCode and reports the entry to the listener.
 */
package com.security.huzhou.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选：标签tv_tab_order显示当前地区，点击后选择地区
 */
public class FilterView extends LinearLayout implements View.OnClickListener {
    private TextView tvTabOrder;
    /**
     * Empty until setFilterData is called, so a tap before then opens a dialog with no choices.
     */
    private List<AreaInfo.AreaData.AreaListEntity> areas = new ArrayList<>();
    private String checkCode;
    private OnFilterItemClickListener onFilterItemClickListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_filter, this);
        tvTabOrder = (TextView) findViewById(R.id.tv_tab_order);
        tvTabOrder.setOnClickListener(this);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    public void setFilterData(AreaInfo.AreaData data, String code, String name) {
        areas = data.getAreaList();
        checkCode = code;
        // An empty or null name leaves the current label unchanged while the list and code are
        // still replaced.
        if (!TextUtils.isEmpty(name)) {
            tvTabOrder.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        String[] names = new String[areas.size()];
        // Stays -1, so nothing is preselected, when no code matches; if codes repeat, the last
        // match wins. For example, codes A, B, B with checkCode B preselect index 2.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
            if (TextUtils.equals(areas.get(i).getAreaCode(), checkCode)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext()).setTitle("选择地区").setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AreaInfo.AreaData.AreaListEntity area = areas.get(which);
                checkCode = area.getAreaCode();
                tvTabOrder.setText(area.getAreaName());
                // The listener is called without a null check, so it must be set before any area
                // is picked.
                onFilterItemClickListener.onFilterItemClick(area);
            }
        }).show();
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(AreaInfo.AreaData.AreaListEntity content);
    }
}
