/*
 * Binds GenreFragment's listView and toolbar fields to the rv_channel_playlist and toolbar views
 * of its layout, and throws if either view is missing or has another type. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class GenreFragment_ViewBinding implements Unbinder {
  private GenreFragment target;

  @UiThread
  public GenreFragment_ViewBinding(GenreFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_channel_playlist, "field 'listView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
        GenreFragment target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.toolbar = null;
    }
}
