/*
 * Main screen hosting three fragment tabs, with the starting tab taken from the intent's value
 * extra. The static pageGo mirrors the current tab index at start and on every tab change, so
 * other code can read which tab was last shown.
 */
package com.security.huzhou.ui;

import android.widget.TabHost;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.fragment.tab.IndexFragment;
import com.security.huzhou.fragment.tab.MineFragment;
import com.security.huzhou.fragment.tab.ServiceFragment;
import com.security.huzhou.widget.BaseFragmentTabHost;

/**
 * 主界面：首页(0)、服务(1)、我的(2)，intent 的 value 选择打开的 Tab
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /** 返回主界面时要打开的 Tab */
    public static int pageGo;

    private BaseFragmentTabHost tabHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void createView() {
        tabHost = (BaseFragmentTabHost) findViewById(R.id.ft_tab);
        // setup must run before any addTab; it binds the host to this activity's fragment manager
        // and to fl_content as the container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.fl_content);
        tabHost.addTab(tabHost.newTabSpec("index").setIndicator("首页"), IndexFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("service").setIndicator("服务"), ServiceFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("mine").setIndicator("我的"), MineFragment.class, null);
        // Defaults to 0, the first tab, without a value extra. The change listener is attached
        // only afterwards, so pageGo is set by hand on the next line.
        tabHost.setCurrentTab(getIntent().getIntExtra("value", 0));
        pageGo = tabHost.getCurrentTab();
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        pageGo = tabHost.getCurrentTab();
    }
}
