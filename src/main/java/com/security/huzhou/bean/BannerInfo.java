package com.security.huzhou.bean;

/**
 * One home-tab banner: a drawable, and the page and title it opens.
 */
public class BannerInfo {
    private int image;
    private String siteUrl;
    private String bannerTitle;

    public BannerInfo(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}
