/*
 * Inflates the subclass layout without attaching it, binds ButterKnife fields and then calls
 * initView, so bound views are ready there.
 */
package com.security.huzhou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.security.huzhou.config.AppContext;

/**
 * 带布局的Fragment基类：子类给出布局Id，在initView(View)中处理视图
 */
public abstract class BaseViewFragment extends BaseFragment {

    public abstract int getLayoutID();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    public void commFailure(String msg) {
        // Closes the progress dialog before the toast, so a failed call leaves no dialog up.
        stopProgressDialog();
        AppContext.showToast(msg);
    }
}
