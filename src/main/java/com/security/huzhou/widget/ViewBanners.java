/*
 * A ViewPager that shows a list of banner images, one page each. initData gives it a PagerAdapter
 * that builds one ImageView per page. Glide loads the image into that view. The activity passed to
 * the constructor is used to create the views and is handed to PageLogic when a banner with a site
 * URL is tapped.
 */
package com.security.huzhou.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.util.PageLogic;

import java.util.List;

/**
 * 首页轮播图，点击带网址的图片打开对应页面
 */
public class ViewBanners extends ViewPager {
    /**
     * This is the context for every page's ImageView and the argument to PageLogic.banner.
     */
    private Activity activity;

    public ViewBanners(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The adapter keeps a reference to the banners list and reads it on every call. If the list
     * changes afterwards, the pager needs notifyDataSetChanged.
     */
    public void initData(final RequestManager imgLoader, final List<BannerInfo> banners) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerInfo banner = banners.get(position);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgLoader.load(banner.getImage()).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner without a site URL can still be tapped, but the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(banner.getSiteUrl())) {
                            PageLogic.banner(activity, banner);
                        }
                    }
                });
                container.addView(imageView);
                // The view itself is the page key. That is why isViewFromObject compares by
                // identity and destroyItem casts the key back to a View to remove it.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
