/*
 * Holds a square genre tile with a thumbnail and a title. Unlike the other holders here, it finds
 * its views with findViewById and exposes setters that can replace either view reference later.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.ui.view.SquareImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class SquareGenresHolder extends ItemViewHolder {
    private SquareImageView thumb;
    private TextView title;
    public SquareGenresHolder(View view) {
        super(view);
        // findViewById returns null when the id is absent, so a layout without these ids leaves
        // the fields null instead of failing here.
        thumb = view.findViewById(R.id.square_genres_thumb);
        title = view.findViewById(R.id.square_genres_title);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * This only swaps the stored reference. The view hierarchy is unchanged, and a later getTitle
     * returns the given view.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public SquareImageView getThumb() {
        return thumb;
    }

    public void setThumb(SquareImageView thumb) {
        this.thumb = thumb;
    }
}
