/*
 * A card view that inflates a native-ad layout into itself, binds its child views with ButterKnife
 * and fills them from a Facebook NativeAd. Each constructor runs initViews, so the bound fields
 * exist before setData is called. setData then shows the ad's title, call-to-action and icon and
 * registers the card for ad interaction.
 */
package com.valbetec.stream.music.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class AdsViewHori extends CardView {

    private Context context;

    /**
     * Holds the last ad passed to setData.
     */
    private NativeAd nativeAd;

    @BindView(R.id.ads_icon)
    AspectRatioImageView adsIcon;

    @BindView(R.id.layout_thumb)
    FrameLayout layoutThumb;


    @BindView(R.id.ads_title)
    TextView adsTitle;

    @BindView(R.id.ads_install)
    Button adsInstall;


    /**
     * Card inside the inflated layout, registered with the ad as its container view.
     */
    @BindView(R.id.ads_root)
    CardView adsRoot;


    public AdsViewHori(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AdsViewHori(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdsViewHori(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Passing this as the parent attaches the layout's children to this card. ButterKnife then
        // fills the annotated fields by id, so the layout must contain all five ids.
        ButterKnife.bind(this, inflate(context, R.layout.layout_native_ads, this));
    }

    /**
     * Call only after construction; a null ad fails at the first getter.
     */
    public void setData(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        adsTitle.setText(nativeAd.getAdTitle());
        adsInstall.setText(nativeAd.getAdCallToAction());
        // The SDK fetches the icon image and puts it into adsIcon itself.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adsIcon);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adsTitle);
        clickableViews.add(adsInstall);
        // Only the title and the install button are listed as clickable; the icon and thumbnail
        // frame are not.
        nativeAd.registerViewForInteraction(adsRoot, clickableViews);
    }
}
