/*
 * Binds a PlayListFragment to its inflated layout. The constructor looks up the collapsing
 * toolbar, loading view, video list, header thumb and toolbar by id, checks each one's type, and
 * stores them in the fragment's fields. unbind nulls those same five fields and drops the target.
 * The string passed with each lookup names the field in the message raised when a required view is
 * missing.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.LoadingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListFragment_ViewBinding implements Unbinder {
  private PlayListFragment target;

  @UiThread
  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_playlist_video, "field 'playListVideo'", RecyclerView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_genres_thumb_toolbar, "field 'thumb'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayListFragment target = this.target;
    // Because the target is nulled first, a repeated unbind throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.loadingView = null;
    target.playListVideo = null;
    target.thumb = null;
    target.toolbar = null;
  }
}
