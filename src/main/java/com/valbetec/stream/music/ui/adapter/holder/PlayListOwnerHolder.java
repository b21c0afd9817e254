/*
 * Holds a row for a playlist the user owns: thumbnail, title, a track-count text, a description
 * text and a check image. ButterKnife fills all five from the row view when the holder is built.
 * An adapter then fills or shows each view through its getter, for example writing the count into
 * numberTrack and showing or hiding check.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListOwnerHolder extends ItemViewHolder {

    /**
     * check and the other four fields take their ids from the view_row_playlist_ prefix.
     */
    @BindView(R.id.view_row_playlist_check)
    protected ImageView check;

    @BindView(R.id.view_row_playlist_description)
    protected TextView description;

    @BindView(R.id.view_row_playlist_number_of_track)
    protected TextView numberTrack;

    @BindView(R.id.view_row_playlist_thumbnail)
    protected ImageView thumb;

    @BindView(R.id.view_row_playlist_title)
    protected TextView title;

    public PlayListOwnerHolder(View view) {
        super(view);
        // This call throws if any of the five ids is missing. A constructed holder therefore has
        // all five views set.
        ButterKnife.bind(this, view);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Returns the view bound to view_row_playlist_number_of_track.
     */
    public TextView getNumberTrack() {
        return numberTrack;
    }

    public TextView getDescription() {
        return description;
    }

    public ImageView getCheck() {
        return check;
    }
}
