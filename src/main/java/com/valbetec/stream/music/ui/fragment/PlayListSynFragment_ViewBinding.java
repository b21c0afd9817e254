/*
 * Binds a PlayListSynFragment to its inflated layout. The constructor finds the loading view, the
 * playlist list and the toolbar by id and type and writes them into the fragment. unbind nulls the
 * same three fields and the target.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.LoadingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListSynFragment_ViewBinding implements Unbinder {
  private PlayListSynFragment target;

  @UiThread
  public PlayListSynFragment_ViewBinding(PlayListSynFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_playlist_video, "field 'playListVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayListSynFragment target = this.target;
    // Calling unbind again after the target is cleared throws at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.playListVideo = null;
    target.toolbar = null;
  }
}
