/*
 * Map screen that draws a straight blue line from the user's position to a target position, both
 * read from intent extras. The MapView needs each lifecycle event forwarded to it, so every
 * callback here passes its event on after the base class has handled it.
 */
package com.security.huzhou.ui.hosp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;

/**
 * 类描述：用户位置到机构位置的路线
 */
public class NaviActivity extends BaseActivity {
    private MapView mapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("路线规划");
        setBack();
        findViewById(R.id.rl_click_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionfinish();
            }
        });
        mapView = (MapView) findViewById(R.id.map);
        // Forwarded at create time with the saved state, before getMap is called.
        mapView.onCreate(savedInstanceState);
        // Missing extras default to 0, which puts that end of the line at latitude 0, longitude 0.
        // The target keys are spelled tagerLatitude and tagerLongitude, and callers must use that
        // exact spelling.
        LatLng user = new LatLng(getIntent().getDoubleExtra("userLatitude", 0), getIntent().getDoubleExtra("userLongitude", 0));
        LatLng target = new LatLng(getIntent().getDoubleExtra("tagerLatitude", 0), getIntent().getDoubleExtra("tagerLongitude", 0));
        AMap aMap = mapView.getMap();
        // A single straight segment of width 10 between the two points, not a road route.
        aMap.addPolyline(new PolylineOptions().add(user, target).width(10).color(Color.BLUE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
