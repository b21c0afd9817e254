/*
 * Holds a video row laid out for a horizontal list: a rounded thumbnail, title, channel name and a
 * more-options icon. All four are bound from the row view at construction. The getters expose them
 * so an adapter can fill in text and images and attach the options click.
 */
package com.valbetec.stream.music.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.ui.view.RoundedImageView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class HoriVideoHolder extends ItemViewHolder {

    @BindView(R.id.tv_video_horizon_channel)
    protected TextView channelTitle;

    /**
     * The thumbnail field is named imageView, and getImageView returns it.
     */
    @BindView(R.id.iv_video_horizon_thumb)
    protected RoundedImageView imageView;

    @BindView(R.id.iv_more_option)
    protected ImageView moreOption;

    @BindView(R.id.tv_video_horizon_title)
    protected TextView title;

    public HoriVideoHolder (View view) {
        super(view);
        // If any of the four ids is missing from view, this call throws. Otherwise each getter
        // returns a child of view.
        ButterKnife.bind(this, view);
    }

    public RoundedImageView getImageView() {
        return imageView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getChannelTitle() {
        return channelTitle;
    }

    public ImageView getMoreOption() {
        return moreOption;
    }
}
