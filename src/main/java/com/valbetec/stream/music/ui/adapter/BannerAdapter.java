/*
 * Feeds a looping pager with a list of wrapped entries, each either a video or an ad slot.
 * getItemViewType gives type 0 for a video, type 1 for an ad slot that already holds a NativeAd,
 * and type 2 for an empty slot. inflateView and bindView then switch on that type. Tapping a video
 * banner passes only the video entries to PlayBackService.startPlayback, so the tapped pager
 * position is first shifted past the ad slots before it. setAds fills every empty ad slot with one
 * NativeAd and redraws the pager.
 */
package com.valbetec.stream.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.facebook.ads.NativeAd;
import com.valbetec.stream.music.model.WrapperVideoBean;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends LoopingPagerAdapter<WrapperVideoBean> {
    /**
     * This is the list given to the constructor, read by position in bindView, getItemViewType,
     * collectVideos and toContentIndex; setAds changes its entries in place.
     */
    private ArrayList<WrapperVideoBean> banners;
    private Intent serviceIntent;
    private Context context;

    public BannerAdapter(Context context, ArrayList<WrapperVideoBean> banners, boolean loopEnabled) {
        super(context, banners, loopEnabled);
        this.banners = banners;
        serviceIntent = new Intent(context, PlayBackService.class);
        this.context = context;
    }

    /**
     * The view type comes from getItemViewType(int). 0 inflates a video banner, 1 an ad banner,
     * and anything else an empty layout.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View inflateView(int viewType, int i) {
        return viewType == 0 ? LayoutInflater.from(context).inflate(R.layout.item_banner, null) :
                viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.item_banner_ads, null) :
                        LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
    }

    @Override
    protected void bindView(View view, int i, int viewType) {
        if (viewType == 0) {

            TextView description = view.findViewById(R.id.description);
            ImageView thumb = view.findViewById(R.id.image);
            FrameLayout bannerRoot = view.findViewById(R.id.banner_root);

            // This line only runs for type 0, where isContent() is true, so getData() belongs to a
            // video entry.
            VideoBean videoBean = banners.get(i).getData();

            description.setText(videoBean.getVideoTitle());
            Picasso.get()
                    .load(videoBean.getVideoThumb())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(thumb);

            // The listener keeps the pager position i; the video list and its index are worked out
            // when the banner is tapped, not when it is bound.
            bannerRoot.setOnClickListener(v ->
                    PlayBackService.startPlayback(context, context.getString(R.string.top_region_playlist_korean), collectVideos(), toContentIndex(i))
            );

        } else if (viewType == 1) {
            // The slot's ad is read again here, at bind time.
            NativeAd nativeAd = banners.get(i).getAds();
            if (nativeAd != null) {
                TextView adsDescription = view.findViewById(R.id.ads_description);
                Button callToAction = view.findViewById(R.id.ads_install);
                ImageView adsImage = view.findViewById(R.id.ads_image);
                FrameLayout rlAdsRoot = view.findViewById(R.id.ads_root);


                adsDescription.setText(nativeAd.getAdTitle());
                callToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adsImage);
                List<View> listView = new ArrayList<>();
                listView.add(adsDescription);
                listView.add(callToAction);
                nativeAd.registerViewForInteraction(rlAdsRoot, listView);
            } else {
                // If the slot holds no NativeAd when it is bound, the ad frame is hidden instead
                // of filled.
                view.findViewById(R.id.ads_root).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the videos of the content entries in list order and skips ad slots; with no content
     * entries it returns an empty list.
     */
    private ArrayList<VideoBean> collectVideos() {
        ArrayList<VideoBean> videos = new ArrayList<>();

        for (WrapperVideoBean bean : banners) {
            if (bean.isContent()) {
                videos.add(bean.getData());
            }
        }

        return videos;
    }

    /**
     * Counts the ad slots before position and subtracts them. For example, with [video, ad, video,
     * video] and position 3, one ad comes first, so the result is 2, the index of that video in
     * collectVideos().
     */
    private int toContentIndex(int position) {
        int numAds = 0;
        for (int index = 0; index < position; index++) {
            if (!banners.get(index).isContent()) {
                numAds++;
            }
        }

        return position - numAds;
    }

    /**
     * A content entry gives 0, a non-content entry with an ad gives 1, and a non-content entry
     * without an ad gives 2, which inflateView turns into the empty layout.
     */
    @Override
    protected int getItemViewType(int i) {
        return (banners.get(i).isContent()) ? 0 :
                (!banners.get(i).isContent() && banners.get(i).getAds() != null) ? 1 : 2;
    }

    /**
     * The same NativeAd object goes into every empty ad slot, and slots that already hold an ad
     * keep it. The redraw lets empty slots, type 2, bind again as type 1.
     */
    public void setAds(NativeAd nativeAd) {
        for (WrapperVideoBean bean : banners) {
            if (!bean.isContent() && bean.getAds() == null) {
                bean.setAds(nativeAd);
            }
        }

        notifyDataSetChanged();
    }
}
