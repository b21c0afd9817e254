/*
 * Lists playlists as checkable rows and asks for more rows as the end comes near. Binding one of
 * the last five positions calls LoadMoreListener once; the loading flag blocks further calls until
 * finishLoading clears it, and setLoadMoreEnabled can turn paging off. Tapping a row toggles the
 * playlist's selected flag and check mark, and adds or removes the playlist through the DataHelper
 * given to setDataHelper, which must be set before any tap.
 */
package com.valbetec.stream.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.ui.adapter.holder.PlayListOwnerHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayListOwnerAdapter extends ScaleInAnimationAdapter {
    public final int typeSelected = 1;
    public final int typeDefault = 0;

    /**
     * Set to true when a load is requested, and cleared only by finishLoading.
     */
    boolean loading = false;
    boolean loadMoreEnabled = true;
    LoadMoreListener loadMoreListener;

    private ArrayList<PlayList> playLists = new ArrayList<>();
    private Intent intent;

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public PlayListOwnerAdapter(Context context) {
        super(context);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);

        // With 20 rows, binding positions 15 to 19 qualifies, but only the first bind fires while
        // loading is false.
        if (position >= getItemCount() - 5 && loadMoreEnabled && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }

        final PlayListOwnerHolder ownerHolder = (PlayListOwnerHolder) holder;
        final PlayList playList = playLists.get(position);

        ownerHolder.getTitle().setText(playList.getTitle());
        // The description line is hidden when the description is null or empty.
        if (playList.getDescription() != null && !playList.getDescription().isEmpty()) {
            ownerHolder.getDescription().setText(playList.getDescription());
            ownerHolder.getDescription().setVisibility(View.VISIBLE);
        } else {
            ownerHolder.getDescription().setVisibility(View.GONE);
        }

        Picasso.get()
                .load(playList.getThumbnail())
                .placeholder(R.drawable.placeholder)
                .resize(320, 180)
                .centerCrop()
                .into(ownerHolder.getThumb());

        ownerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the PlayList object itself, so the choice survives when the
                // row is bound again.
                if (playList.isSelected()) {
                    playList.setSelected(false);
                    ownerHolder.getCheck().setVisibility(View.GONE);
                    dataHelper.removeYoutubePlaylist(playList);
                } else {
                    playList.setSelected(true);
                    ownerHolder.getCheck().setVisibility(View.VISIBLE);
                    dataHelper.addYoutubePlaylist(playList);
                }
            }
        });

        // The check mark is set on every bind because holders are recycled between playlists.
        if (playList.isSelected()) {
            ownerHolder.getCheck().setVisibility(View.VISIBLE);
        } else {
            ownerHolder.getCheck().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return playLists.size();
    }

    /**
     * Replaces the whole list with a copy of the given one, so a caller adding a page must pass
     * all rows.
     */
    public void setPlayLists(ArrayList<PlayList> playLists) {
        this.playLists.clear();
        this.playLists.addAll(playLists);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayListOwnerHolder(LayoutInflater.from(getContext()).inflate(R.layout.row_sync_owner_action, parent, false));

    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Clears the guard so the next bind near the end can request another page.
     */
    public void finishLoading() {
        notifyDataSetChanged();
        loading = false;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ActionListener {
        void onAction();
    }

    public interface MenuItemListener {
        void onMenuItem(MenuItem item, int position);
    }

    /**
     * Stays null until setDataHelper is called; the row click handler uses it.
     */
    private DataHelper dataHelper;

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    public void setDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }
}
