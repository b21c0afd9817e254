/*
 * One list-item object bundling a VideoBean, a Facebook NativeAd and an isContent flag, with plain
 * getters and setters; each field keeps exactly what the constructor or a setter was given, and
 * nothing here ties the flag to which reference is set.
 */
package com.valbetec.stream.music.model;

import com.facebook.ads.NativeAd;
import com.valbetec.stream.music.model.video.VideoBean;

public class WrapperVideoBean {
    private VideoBean data;
    private boolean isContent;
    private NativeAd ads;

    public WrapperVideoBean(VideoBean data, boolean isContent, NativeAd ads) {
        this.data = data;
        this.isContent = isContent;
        this.ads = ads;
    }

    public VideoBean getData() {
        return data;
    }

    public void setData(VideoBean data) {
        this.data = data;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }

    public NativeAd getAds() {
        return ads;
    }

    public void setAds(NativeAd ads) {
        this.ads = ads;
    }
}
