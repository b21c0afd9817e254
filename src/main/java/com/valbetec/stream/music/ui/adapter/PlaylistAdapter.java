/*
 * Shows playlist items with a title and a medium-size thumbnail, and reports taps to
 * PlaylistClickListener with the list and position. setPlaylists keeps the caller's list reference
 * and does not redraw, so the caller refreshes the view, and later changes to that list show up on
 * the next bind.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.playlist.PlaylistItem;
import com.valbetec.stream.music.model.playlist.PlaylistSnippet;
import com.valbetec.stream.music.ui.adapter.holder.PlayListHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlaylistAdapter extends ScaleInAnimationAdapter {

    private ArrayList<PlaylistItem> playlists;
    private PlaylistClickListener itemClickListener;

    public interface PlaylistClickListener {
        void onPlaylistClick(ArrayList<PlaylistItem> playlists, int position);
    }

    public PlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);
        final PlayListHolder playListHolder = (PlayListHolder) holder;

        // Title and thumbnail both come from the item's snippet.
        PlaylistSnippet playlistSnippet = playlists.get(position).getSnippet();
        playListHolder.getTitle().setText(playlistSnippet.getTitle());
        // The listener gets the adapter's list together with the position the row had when it was
        // bound.
        playListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPlaylistClick(playlists, position);
                }
            }
        });

        //noinspection ConstantConditions
        Picasso.get()
                .load(playlistSnippet.getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder)
                .resize(320, 320).centerCrop()
                .into(playListHolder.getThumb());
    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View playlistView = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_playlist, parent, false);
        return new PlayListHolder(playlistView);
    }

    @Override
    public int getItemCount() {
        // This needs setPlaylists to have run, because playlists starts out null.
        return playlists.size();
    }

    public void setPlaylists(ArrayList<PlaylistItem> playlists) {
        this.playlists = playlists;
    }

    public void setItemClickListener(PlaylistClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
