/*
 * Holds a playlist item with a thumbnail image and a name text view. Both are bound at
 * construction and read through getters.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayListHolder extends ItemViewHolder {

    @BindView(R.id.iv_playlist_thumb)
    protected ImageView thumb;

    @BindView(R.id.tv_playlist_name)
    protected TextView title;

    public PlayListHolder(View view) {
        super(view);
        // The title getter returns the view bound to tv_playlist_name. This call throws if either
        // id is absent from view.
        ButterKnife.bind(this, view);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }
}
