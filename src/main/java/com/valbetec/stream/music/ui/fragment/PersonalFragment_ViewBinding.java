/*
 * Binds a PersonalFragment to its inflated layout. The constructor finds the play queue list, the
 * sync list and the toolbar in the source view by id and stores them in the fragment's fields.
 * unbind clears those fields and the target again, so the fragment holds no views after its layout
 * is gone.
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

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.queueView = Utils.findRequiredViewAsType(source, R.id.rv_play_queue_list, "field 'queueView'", RecyclerView.class);
    target.syncView = Utils.findRequiredViewAsType(source, R.id.rv_sync_list, "field 'syncView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // The target is nulled on the first unbind, so a second call finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queueView = null;
    target.syncView = null;
    target.toolbar = null;
  }
}
