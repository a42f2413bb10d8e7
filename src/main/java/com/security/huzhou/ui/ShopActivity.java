/*
 * Shows the shop layout with a back control and takes its title from the intent extra "title".
 */
package com.security.huzhou.ui;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;

public class ShopActivity extends BaseActivity{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        setTittle(title);


    }
}
