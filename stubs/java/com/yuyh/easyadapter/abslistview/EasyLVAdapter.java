// Stand-in for easyadapter's EasyLVAdapter (not served by any registry): a BaseAdapter over a list
// that inflates the first layout id for each row and lets the subclass fill it in convert().
package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EasyLVAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private final int layoutId;

    public EasyLVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutIds[0];
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder = EasyLVHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(EasyLVHolder holder, int position, T item);
}
