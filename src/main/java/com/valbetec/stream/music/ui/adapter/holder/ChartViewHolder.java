/*
 * Holds one row of a chart list: the position text, video title, author, thumbnail and an option
 * icon. ButterKnife binds all five when the holder is built. Adapters read and fill them through
 * the getters, for example writing the rank into the position view and loading an image into
 * thumb.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.view.ForegroundImageView;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class ChartViewHolder extends ItemViewHolder {

    /**
     * Each field is protected and bound by id. The binding class in the same package assigns it
     * directly.
     */
    @BindView(R.id.chart_video_author)
    protected AppCompatTextView author;

    @BindView(R.id.chart_option)
    protected ForegroundImageView option;

    @BindView(R.id.chart_position)
    protected AppCompatTextView position;

    @BindView(R.id.chart_thumb)
    protected ForegroundImageView thumb;

    @BindView(R.id.chart_video_title)
    protected AppCompatTextView title;

    public ChartViewHolder (View view) {
        super(view);
        // After this call returns, all five fields refer to children of view. A layout missing any
        // of the five ids makes this call throw.
        ButterKnife.bind(this, view);
    }

    /**
     * Returns the view bound to chart_position. VideoHolder binds the same id, so both row layouts
     * carry it.
     */
    public AppCompatTextView getChartPosition() {
        return position;
    }

    public AppCompatTextView getTitle() {
        return title;
    }

    public AppCompatTextView getAuthor() {
        return author;
    }

    public ForegroundImageView getThumb() {
        return thumb;
    }

    public ForegroundImageView getOption() {
        return option;
    }
}
