/*
 * Connects ExplorerFragment's view fields to views found by ID inside an inflated layout, and
 * later detaches them again. The constructor searches the given root view for each ID and writes
 * the result straight into the fragment's fields, so those fields must be reachable from this
 * package. unbind reverses every assignment. The two calls pair up: one construction per inflated
 * view, then at most one unbind, because a second unbind throws.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.valbetec.stream.music.ui.view.AdsViewHori;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.widget.ScrollLayout;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.rd.PageIndicatorView;

/**
 * Implements ButterKnife's Unbinder so the owner can drop every view reference with one call when
 * the view hierarchy goes away.
 */
public class ExplorerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; unbind sets this to null, and that null is what marks
   * the bindings as cleared.
   */
  private ExplorerFragment target;

  /**
   * Must run on the UI thread like any view lookup; source is the root of the inflated fragment
   * layout, and every ID below is searched within it.
   */
  @UiThread
  public ExplorerFragment_ViewBinding(ExplorerFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class; if the ID is
    // absent or the view has another class, ButterKnife throws an IllegalStateException whose
    // message uses the field description passed here, so every one of these views must exist in
    // the layout.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LoopingViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.activeView = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'activeView'", RecyclerView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view_layout, "field 'contentView'", LinearLayout.class);
    target.explore = Utils.findRequiredViewAsType(source, R.id.explore_scroll, "field 'explore'", ScrollLayout.class);
    target.exploreContent = Utils.findRequiredViewAsType(source, R.id.explore_content_layout, "field 'exploreContent'", ScrollView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.moreActive = Utils.findRequiredViewAsType(source, R.id.tv_more_active, "field 'moreActive'", TextView.class);
    target.moreGenre = Utils.findRequiredViewAsType(source, R.id.tv_more_genres, "field 'moreGenre'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_genres_list, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_recent_list, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topRegion = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region, "field 'topRegion'", TextView.class);
    // The region views come in pairs, a TextView with a tv_more_top_region ID and a RecyclerView
    // with the matching rv_top_region ID, one pair for the plain region and one each for Brazil,
    // India, Korean and UK.
    target.topRegionBrazil = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region_brazil, "field 'topRegionBrazil'", TextView.class);
    target.topRegionIndia = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region_india, "field 'topRegionIndia'", TextView.class);
    target.topRegionKorean = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region_korean, "field 'topRegionKorean'", TextView.class);
    target.topRegionUK = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region_uk, "field 'topRegionUK'", TextView.class);
    target.topRegionView = Utils.findRequiredViewAsType(source, R.id.rv_top_region, "field 'topRegionView'", RecyclerView.class);
    target.topRegionViewBrazil = Utils.findRequiredViewAsType(source, R.id.rv_top_region_brazil, "field 'topRegionViewBrazil'", RecyclerView.class);
    target.topRegionViewIndia = Utils.findRequiredViewAsType(source, R.id.rv_top_region_india, "field 'topRegionViewIndia'", RecyclerView.class);
    target.topRegionViewKorean = Utils.findRequiredViewAsType(source, R.id.rv_top_region_korean, "field 'topRegionViewKorean'", RecyclerView.class);
    target.topRegionViewUK = Utils.findRequiredViewAsType(source, R.id.rv_top_region_uk, "field 'topRegionViewUK'", RecyclerView.class);
    // The three ad slots are all AdsViewHori views, bound in order to native_ads_1 through
    // native_ads_3.
    target.nativeAds1 = Utils.findRequiredViewAsType(source, R.id.native_ads_1, "field 'nativeAds1'", AdsViewHori.class);
    target.nativeAds2 = Utils.findRequiredViewAsType(source, R.id.native_ads_2, "field 'nativeAds2'", AdsViewHori.class);
    target.nativeAds3 = Utils.findRequiredViewAsType(source, R.id.native_ads_3, "field 'nativeAds3'", AdsViewHori.class);
  }

  @Override
  @CallSuper
  public void unbind() {
        // The target is copied into a local before the field is cleared, so the fields can still
        // be nulled below while this binding already counts as unbound.
        ExplorerFragment target = this.target;
        // A second call finds null here and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field set in the constructor stops the fragment from holding the old view
        // tree after it is destroyed; any field added above needs a matching line here.
        target.viewpager = null;
        target.indicator = null;
        target.activeView = null;
        target.contentView = null;
        target.explore = null;
        target.exploreContent = null;
        target.loadingView = null;
        target.moreActive = null;
        target.moreGenre = null;
        target.recyclerView = null;
        target.textView = null;
        target.toolbar = null;
        target.topRegion = null;
        target.topRegionBrazil = null;
        target.topRegionIndia = null;
        target.topRegionKorean = null;
        target.topRegionUK = null;
        target.topRegionView = null;
        target.topRegionViewBrazil = null;
        target.topRegionViewIndia = null;
        target.topRegionViewKorean = null;
        target.topRegionViewUK = null;
        target.nativeAds1 = null;
        target.nativeAds2 = null;
        target.nativeAds3 = null;
    }
}
