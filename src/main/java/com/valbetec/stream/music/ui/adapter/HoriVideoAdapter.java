/*
 * Binds a list of VideoBean to horizontal video cards that show title, channel and thumbnail.
 * Tapping a card reports the list and position to VideoClickListener. The card's menu either saves
 * the video as a favorite through a DataHelper opened on db.sqlite, or sends it to PlayBackService
 * with the ADDQUEUE action when the service is running. setVideos copies the given list into the
 * adapter's own list and redraws.
 */
package com.valbetec.stream.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.holder.HoriVideoHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HoriVideoAdapter extends ScaleInAnimationAdapter {

    /**
     * The adapter owns this list and starts it empty, so getItemCount is 0 before setVideos runs.
     */
    private ArrayList<VideoBean> videos = new ArrayList<>();
    private VideoClickListener itemClickListener;
    private DataHelper dataHelper;
    /**
     * One Intent is reused for every queue request; its action and VIDEO_DATA extra are set again
     * before each startService.
     */
    private Intent playIntent;

    public HoriVideoAdapter(Context context) {
        super(context);
        playIntent = new Intent(getContext(), PlayBackService.class);
    }


    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);
        final HoriVideoHolder horiVideoHolder = (HoriVideoHolder) holder;
        VideoBean videoBean = videos.get(position);

        horiVideoHolder.getTitle().setText(videoBean.getVideoTitle());
        horiVideoHolder.getChannelTitle().setText(videoBean.getChannelTitle());
        Picasso.get()
                .load(videoBean.getVideoThumb()).placeholder(R.drawable.placeholder).fit().into(horiVideoHolder.getImageView());
        // The position is captured when the card is bound, and the listener gets the adapter's own
        // list.
        horiVideoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onVideoClick(videos, position);
                }
            }
        });

        horiVideoHolder.getMoreOption().setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // A new PopupMenu is built on every tap, anchored to the card's more-option view.
                PopupMenu popupMenu = new PopupMenu(getContext(), horiVideoHolder.getMoreOption());
                popupMenu.getMenuInflater().inflate(R.menu.item_video_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.add_to_favorite:
                            // A new DataHelper is opened for each save and closed as soon as the
                            // row is written.
                            dataHelper = new DataHelper(getContext(), "db.sqlite");
                            dataHelper.addToFavorite(videos.get(position));
                            dataHelper.close();

                            break;

                        case R.id.add_to_play_queue:
                            // Only while PlayBackService is running. The video travels as a
                            // Parcelable extra.
                            if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                                playIntent.setAction("com.valbetec.stream.music.service.action.ADDQUEUE");
                                playIntent.putExtra("VIDEO_DATA", videos.get(position));
                                getContext().startService(playIntent);
                            }
                            break;
                    }
                    // Returns true for every menu item, so each click counts as handled.
                    return true;
                });

                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public HoriVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View horiView = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_hori, parent, false);
        return new HoriVideoHolder(horiView);
    }

    public void setItemClickListener(VideoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show up until setVideos is
     * called again.
     */
    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public interface VideoClickListener {
        void onVideoClick(ArrayList<VideoBean> videos, int position);
    }
}
