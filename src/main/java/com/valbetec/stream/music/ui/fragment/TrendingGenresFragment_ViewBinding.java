/*
 * Binds a TrendingGenresFragment's grid, loading view and error layout from its inflated view by
 * id, and clears them again on unbind. Each lookup is required, so a layout that lacks one of the
 * three ids fails at bind time rather than leaving a field null.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.LoadingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TrendingGenresFragment_ViewBinding implements Unbinder {
  private TrendingGenresFragment target;

  @UiThread
  public TrendingGenresFragment_ViewBinding(TrendingGenresFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_discovery_list, "field 'listView'", RecyclerView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadView'", LoadingView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.ly_internet_error, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingGenresFragment target = this.target;
    // Unbinding twice throws: the first call nulls target, and later calls detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadView = null;
    target.errorLayout = null;
  }
}
