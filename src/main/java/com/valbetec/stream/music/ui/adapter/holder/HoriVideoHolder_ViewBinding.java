/*
 * Fills the four view fields of a HoriVideoHolder and clears them again on unbind. Lookups go by
 * id under source and check each view's class. Every field set in the constructor is nulled in
 * unbind, so the two methods must list the same fields.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.stream.music.ui.view.RoundedImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class HoriVideoHolder_ViewBinding implements Unbinder {
    private HoriVideoHolder target;

    @UiThread
    public HoriVideoHolder_ViewBinding(HoriVideoHolder target, View source) {
        this.target = target;
        // The text fields accept any TextView subclass under these ids. The thumbnail lookup,
        // however, requires a RoundedImageView.
        target.channelTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_horizon_channel, "field 'channelTitle'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_video_horizon_thumb, "field 'imageView'", RoundedImageView.class);
        // The options icon comes from iv_more_option. VideoHolder instead uses
        // iv_more_video_option for its own options icon.
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.iv_more_option, "field 'moreOption'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_video_horizon_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HoriVideoHolder target = this.target;
        if (target == null) {
            // A null target means the bindings were already released. A repeat call throws instead
            // of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.channelTitle = null;
        target.imageView = null;
        target.moreOption = null;
        target.title = null;
    }
}
