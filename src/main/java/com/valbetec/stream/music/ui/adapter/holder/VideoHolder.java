/*
 * Holds a full video row: thumbnail, title, description, view count, a position text, an
 * add-to-playlist icon and a more-options icon. ButterKnife binds all seven when the holder is
 * built. An adapter fills the texts and images through the getters and attaches click handling to
 * the favorite and moreOption icons.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.view.ForegroundImageView;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class VideoHolder extends ItemViewHolder {

    @BindView(R.id.tv_video_count)
    protected TextView count;

    @BindView(R.id.tv_video_descript)
    protected TextView descript;

    /**
     * The field is named favorite but is bound to iv_add_to_playlist, and getFavorite returns that
     * view.
     */
    @BindView(R.id.iv_add_to_playlist)
    protected AppCompatImageView favorite;

    @BindView(R.id.iv_more_video_option)
    protected ForegroundImageView moreOption;

    /**
     * The position text uses the same chart_position id as ChartViewHolder, so both layouts must
     * define it.
     */
    @BindView(R.id.chart_position)
    protected TextView pos;

    @BindView(R.id.iv_video_thumb)
    protected ForegroundImageView thumb;

    @BindView(R.id.tv_video_title)
    protected TextView title;

    public VideoHolder(View view) {
        super(view);
        // If any of the seven ids is missing, or a view has the wrong class, this call throws.
        // Otherwise every getter returns a child of view.
        ButterKnife.bind(this, view);
    }

    public ForegroundImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescript() {
        return descript;
    }

    public TextView getPos() {
        return pos;
    }

    public TextView getCount() {
        return count;
    }

    public AppCompatImageView getFavorite() {
        return favorite;
    }

    public ForegroundImageView getMoreOption() {
        return moreOption;
    }
}
