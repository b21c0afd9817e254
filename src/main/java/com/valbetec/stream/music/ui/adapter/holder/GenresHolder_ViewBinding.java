/*
 * Assigns a GenresHolder's thumb and title from a source view and clears them on unbind. The
 * constructor requires both ids to be present with the exact view classes. unbind may run once,
 * after which the holder keeps no references to these views.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.customui.view.ForegroundTextView;
import com.valbetec.stream.music.ui.view.RoundedImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class GenresHolder_ViewBinding implements Unbinder {
    private GenresHolder target;

    @UiThread
    public GenresHolder_ViewBinding(GenresHolder target, View source) {
        this.target = target;
        // A view under iv_genres_thumb that is not a RoundedImageView makes this lookup throw, and
        // the error message names the field.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_genres_thumb, "field 'thumb'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_genres_title, "field 'title'", ForegroundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenresHolder target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.thumb = null;
        target.title = null;
    }
}
