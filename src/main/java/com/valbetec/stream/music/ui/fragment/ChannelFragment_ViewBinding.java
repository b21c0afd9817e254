/*
 * Fills the fragment's four view fields with the views found by id in the inflated layout, each
 * required and checked against its type. unbind clears the same fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.valbetec.stream.music.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.LoadingView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class ChannelFragment_ViewBinding implements Unbinder {
    private ChannelFragment target;

    @UiThread
    public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view is of
        // another type.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.channel_loading_view, "field 'loadingView'", LoadingView.class);
        target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_channel_video, "field 'playListVideo'", RecyclerView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_channel_thumb_toolbar, "field 'thumb'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.channel_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.playListVideo = null;
        target.thumb = null;
        target.toolbar = null;
    }
}
