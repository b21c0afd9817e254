/*
 * Fills the five view fields of a ChartViewHolder from a source view and releases them on unbind.
 * Construction looks up the views in field-name order. unbind nulls each one and marks the binding
 * as spent. Lookup and release touch exactly the same five fields, so adding a bound view means
 * editing both methods.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetec.customui.view.ForegroundImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class ChartViewHolder_ViewBinding implements Unbinder {
    private ChartViewHolder target;

    @UiThread
    public ChartViewHolder_ViewBinding(ChartViewHolder target, View source) {
        this.target = target;
        // The lookups run one after another, so if one id is missing, any fields assigned before
        // it stay set when the exception is thrown.
        target.author = Utils.findRequiredViewAsType(source, R.id.chart_video_author, "field 'author'", AppCompatTextView.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.chart_option, "field 'option'", ForegroundImageView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.chart_position, "field 'position'", AppCompatTextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.chart_thumb, "field 'thumb'", ForegroundImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.chart_video_title, "field 'title'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChartViewHolder target = this.target;
        // A null target shows this binding was already released. Calling unbind again throws
        // rather than clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before its fields, so the state check above stops a repeat call
        // even if a later line were to fail.
        this.target = null;
        target.author = null;
        target.option = null;
        target.position = null;
        target.thumb = null;
        target.title = null;
    }
}
