/*
 * Holds a channel row: a square thumbnail and a title, both filled in by ButterKnife when the
 * holder is built. Adapters reach them only through the two getters.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.ui.view.SquareImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class ChannelHolder extends ItemViewHolder {

    @BindView(R.id.tv_channel_thumb)
    protected SquareImageView thumb;

    @BindView(R.id.tv_channel_title)
    protected AppCompatTextView title;

    public ChannelHolder(View view) {
        super(view);
        // If the layout lacks either id, this call throws. A holder that finished construction
        // therefore has both views set, and the getters return them.
        ButterKnife.bind(this, view);
    }

    public SquareImageView getThumb() {
        return thumb;
    }

    public AppCompatTextView getTitle() {
        return title;
    }
}
