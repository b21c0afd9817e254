/*
 * Assigns the seven view fields of a VideoHolder from a source view and clears them on unbind. The
 * constructor looks up each id, checks the view class, and stores the result on the target. unbind
 * nulls the same seven fields and forgets the target, which allows only one unbind per binding.
 * Lookup and release lists must stay in step whenever a bound view is added or removed.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.customui.view.ForegroundImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class VideoHolder_ViewBinding implements Unbinder {
    private VideoHolder target;

    @UiThread
    public VideoHolder_ViewBinding(VideoHolder target, View source) {
        this.target = target;
        // The fields are assigned in name order, not layout order. If a lookup throws, the fields
        // assigned before it keep their views.
        target.count = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'count'", TextView.class);
        target.descript = Utils.findRequiredViewAsType(source, R.id.tv_video_descript, "field 'descript'", TextView.class);
        // favorite must be an AppCompatImageView found under iv_add_to_playlist. Any other class
        // there throws.
        target.favorite = Utils.findRequiredViewAsType(source, R.id.iv_add_to_playlist, "field 'favorite'", AppCompatImageView.class);
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.iv_more_video_option, "field 'moreOption'", ForegroundImageView.class);
        // pos is looked up under chart_position, the same id ChartViewHolder binds to its position
        // field.
        target.pos = Utils.findRequiredViewAsType(source, R.id.chart_position, "field 'pos'", TextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'thumb'", ForegroundImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoHolder target = this.target;
        // A cleared target means unbind already ran, so this repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is forgotten before its fields are cleared. After unbind the holder keeps
        // none of these seven views.
        this.target = null;
        target.count = null;
        target.descript = null;
        target.favorite = null;
        target.moreOption = null;
        target.pos = null;
        target.thumb = null;
        target.title = null;
    }
}
