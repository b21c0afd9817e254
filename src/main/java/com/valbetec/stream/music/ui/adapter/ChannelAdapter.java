/*
 * Binds a list of channel entries into square grid cells whose side is computed once in the
 * constructor from the screen width. onCreateViewHolder inflates a channel row into a
 * ChannelHolder. onBindViewHolder routes every bind through animateItem, which calls the parent's
 * version and then fills the title, click handler, square background and thumbnail. setChannels
 * must supply the list before the RecyclerView asks for its count, and the click listener receives
 * the whole list plus the tapped position.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.Channel;
import com.valbetec.stream.music.model.Channel.ChannelBean;
import com.valbetec.stream.music.ui.adapter.holder.ChannelHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelAdapter extends ScaleInAnimationAdapter {
    private ArrayList<Channel.ChannelBean> channels;
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int itemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding happens inside animateItem rather than here, so an override of animateItem takes
        // over all of the row's binding.
        animateItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createChannelHolder(parent, viewType);
    }
    public ChannelAdapter(Context context) {

        super(context);

        // Calculate view width
        itemSize = AppUtils.getScreenWidth(getContext())/3 -
                getContext().getResources().getDimensionPixelSize(android.support.v7.cardview.R.dimen.cardview_default_radius)*2;
        // The side is a third of the screen width minus twice the card corner radius; with a
        // 1080-pixel screen and a 6-pixel radius that is 360 - 12 = 348, and this one params
        // object is set on every cell's gradient background.
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);
        ChannelHolder item = (ChannelHolder) holder;
        // position indexes channels directly, and the click handler below captures this bind-time
        // position.
        ChannelBean curItem = channels.get(position);

        // A null name leaves the title text as it was before this bind.
        if (curItem.getName() != null)
                item.getTitle().setText(curItem.getName());

        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.onChannelClick(channels, position);
            }
        });

        item.itemView.findViewById(R.id.gradient_background).setLayoutParams(itemLayoutParams);

        // The thumbnail is decoded at 240 by 240 pixels and center-cropped, with the square
        // placeholder shown until it loads.
        Picasso.get().load(curItem.getThumb())
                .placeholder(R.drawable.placeholder_square)
                .resize(240, 240)
                .centerCrop()
                .into(item.getThumb());
    }

    public ChannelHolder createChannelHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_channel, parent, false));
    }

    /**
     * Only the reference is kept and no change notification is sent, so the caller refreshes the
     * list after replacing it.
     */
    public void setChannels(ArrayList<ChannelBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    private OnChannelClickListener clickListener;

    public void setClickListener(OnChannelClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public interface OnChannelClickListener {
        void onChannelClick(ArrayList<ChannelBean> items, int position);
    }

}
