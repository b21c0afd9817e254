/*
 * Assigns a ChannelHolder's thumb and title from a source view, then clears them on unbind. Each
 * lookup checks both that the id exists and that the view has the expected class. The target is
 * kept only so unbind can null the same two fields.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.SquareImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class ChannelHolder_ViewBinding implements Unbinder {
    private ChannelHolder target;

    @UiThread
    public ChannelHolder_ViewBinding(ChannelHolder target, View source) {
        this.target = target;
        // The thumbnail must be a SquareImageView. A plain ImageView with this id fails the type
        // check and throws instead of being cast.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.tv_channel_thumb, "field 'thumb'", SquareImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'title'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelHolder target = this.target;
        // unbind works once per binding. After the first call the target is null and any further
        // call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.thumb = null;
        target.title = null;
    }
}
