/*
 * Binds FavoriteFragment's favoriteList and toolbar fields to the rv_favorite_list and toolbar
 * views of its layout, and throws if either view is missing or has the wrong type. unbind sets
 * both fields back to null and may run only once.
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

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    target.favoriteList = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'favoriteList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
        FavoriteFragment target = this.target;
        // target is the bound flag: null means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favoriteList = null;
        target.toolbar = null;
    }
}
