// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project. It never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad that never loads: each loadAd() reports AdError.NO_FILL to the listener one second
 * later on the main thread. With no ad loaded, its texts and icon are null.
 */
public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        }, 1000);
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /** Without a loaded ad there is no image, and the view is left as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** Without a loaded ad there are no clicks or impressions to report. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /** An ad image; none is ever handed out, since no ad loads. */
    public static class Image {
        private Image() {
        }
    }
}
