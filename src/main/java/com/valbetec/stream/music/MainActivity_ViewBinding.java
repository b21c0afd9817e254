/*
 * ButterKnife binding for MainActivity. The constructor finds the bottom bar by id in the given
 * view, the decor view by default, and assigns it to the activity, failing if the view is missing.
 * unbind clears the field.
 */
package com.valbetec.stream.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNewBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar_new, "field 'mNewBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewBottomBar = null;
  }
}
