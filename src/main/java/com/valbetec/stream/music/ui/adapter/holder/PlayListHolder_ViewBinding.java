/*
 * Assigns a PlayListHolder's thumb and title from a source view and nulls them on unbind. Each
 * lookup requires the id to be present and the view to have the expected class. The stored target
 * also marks whether unbind has already run.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListHolder_ViewBinding implements Unbinder {
    private PlayListHolder target;

    @UiThread
    public PlayListHolder_ViewBinding(PlayListHolder target, View source) {
        this.target = target;
        // A missing iv_playlist_thumb throws before title is looked up, so title stays unset in
        // that case.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_playlist_thumb, "field 'thumb'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayListHolder target = this.target;
        if (target == null) {
            // unbind is one-shot. A second call sees the cleared target and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.thumb = null;
        target.title = null;
    }
}
