/*
 * Binds a TrendingTopChartFragment's list, loading view and error layout by id, and routes clicks
 * on the retry_connect view to onViewClicked. The retry view is kept in a field so that unbind can
 * remove its click listener, and unbind also nulls the fragment's view fields so the fragment no
 * longer refers to the old view tree.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.LoadingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class TrendingTopChartFragment_ViewBinding implements Unbinder {
  private TrendingTopChartFragment target;

  private View retryConnectView;

  @UiThread
  public TrendingTopChartFragment_ViewBinding(final TrendingTopChartFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_discovery_list, "field 'listView'", RecyclerView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadView'", LoadingView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.ly_internet_error, "field 'errorLayout'", LinearLayout.class);
    // The description names the target method and appears in the error message if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.retry_connect, "method 'onViewClicked'");
    retryConnectView = view;
    // The debouncing listener ignores further clicks that follow in quick succession, so one tap
    // starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingTopChartFragment target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadView = null;
    target.errorLayout = null;

    // Removing the listener drops the reference that the view's anonymous click listener holds to
    // the fragment.
    retryConnectView.setOnClickListener(null);
    retryConnectView = null;
  }
}
