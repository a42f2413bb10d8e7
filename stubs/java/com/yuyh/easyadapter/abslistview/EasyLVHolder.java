// Stand-in for easyadapter's EasyLVHolder (not served by any registry): the row view of an
// EasyLVAdapter, with its child views looked up once by id.
package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EasyLVHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private EasyLVHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    static EasyLVHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null) {
            return (EasyLVHolder) convertView.getTag();
        }
        return new EasyLVHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public EasyLVHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyLVHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
