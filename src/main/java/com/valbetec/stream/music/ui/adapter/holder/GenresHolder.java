/*
 * Holds a genre item: a rounded thumbnail and a title text view that takes a foreground.
 * ButterKnife binds both when the holder is built, and callers reach them through the getters.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.view.ForegroundTextView;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.ui.view.RoundedImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class GenresHolder extends ItemViewHolder {

    @BindView(R.id.iv_genres_thumb)
    protected RoundedImageView thumb;

    @BindView(R.id.tv_genres_title)
    protected ForegroundTextView title;
    public GenresHolder(View view) {
        super(view);
        // Binding has to follow super(view). Both lookups throw if the inflated layout lacks
        // either genre id.
        ButterKnife.bind(this,view);
    }

    public ForegroundTextView getTitle() {
        return title;
    }

    public RoundedImageView getThumb() {
        return thumb;
    }
}
