/*
 * Lists the user's synced playlists between a favorites row at the top and one action row at the
 * bottom. On each bind the header reads the favorite videos through a local database helper and
 * shows their count and a thumbnail. Content rows show each playlist's title, optional description
 * and thumbnail, and the footer hands a stored access token to a listener. Taps go out through
 * separate listeners for favorites, playlists and the footer action, each set by the caller.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.widget.UnderLineTextView;
import com.valbetec.stream.music.base.BaseMultiTypeAdapter;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.adapter.holder.PlayListOwnerHolder;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SyncListAdapter extends BaseMultiTypeAdapter {

    /**
     * The adapter owns this list; setPlayLists copies into it instead of keeping the caller's
     * list.
     */
    private ArrayList<PlayList> playLists = new ArrayList<>();
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    private SharedPreferences prefs = getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
    private DataHelper dataHelper;
    private LayoutInflater inflater;
    public SyncListAdapter(Context context) {
        super(context);
        // Favorites are read through DataHelper from the database file named here.
        dataHelper = new DataHelper(context, "db.sqlite");
        inflater = LayoutInflater.from(context);
    }

    private OnTokenListener tokenListener;

    public OnTokenListener getTokenListener() {
        return tokenListener;
    }

    public void setTokenListener(OnTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlayListOwnerHolder playListHolder = (PlayListOwnerHolder) holder;
        // position indexes playLists directly, and the click handler below captures it at bind
        // time.
        final PlayList curPlayList = playLists.get(position);

        playListHolder.getTitle().setText(curPlayList.getTitle());
        // A null description and an empty one both hide the line, leaving only the title.
        if (curPlayList.getDescription() != null && !curPlayList.getDescription().isEmpty()) {
            playListHolder.getDescription().setText(curPlayList.getDescription());
            playListHolder.getDescription().setVisibility(View.VISIBLE);
        } else {
            playListHolder.getDescription().setVisibility(View.GONE);
        }

        // Thumbnails are decoded at 320 by 180 and center-cropped to that 16:9 box.
        Picasso.get().load(curPlayList.getThumbnail())
                .placeholder(R.drawable.placeholder)
                .resize(320, 180)
                .centerCrop()
                .into(playListHolder.getThumb());

        playListHolder.itemView.setOnClickListener(view -> {
            if (playListClickListener != null) {
                playListClickListener.onPlayListClick(playLists, position);
            }
        });

        // The check mark is never shown in this list.
        playListHolder.getCheck().setVisibility(View.GONE);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The token is read when the row is tapped, so a value saved after binding is still
            // picked up; null is passed when no token has been stored.
            tokenListener.onToken(prefs.getString("SETTING_APP_ACCESS_TOKEN", null));
        });
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;
        favoriteHolder.title.setText(getContext().getResources().getString(R.string.favorite_video_title));
        favoriteHolder.moreOption.setVisibility(View.GONE);
        // CENTER_INSIDE keeps the favorite icon placeholder from being enlarged to fill the box.
        favoriteHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Favorites are reloaded on every header bind. The count and thumbnail are set when there
        // is at least one, the thumbnail from the last item, and cleared when there is none.
        ArrayList<VideoBean> items = dataHelper.getFavoriteVideo();
        if (items.size() > 0) {
            favoriteHolder.numTrack.setText(items.size() + "");
            Picasso.get().load(items.get(items.size() - 1).getVideoThumb())
                    .error(R.drawable.ic_favorite_white_24dp)
                    .placeholder(R.drawable.ic_favorite_white_24dp)
                    .centerCrop()
                    .resize(380, 240)
                    .into(favoriteHolder.thumb);
        } else {
            // Cancelling the pending load before clearing the image stops an earlier request from
            // filling this recycled view after it has been emptied.
            favoriteHolder.numTrack.setText("");
            Picasso.get().cancelRequest(favoriteHolder.thumb);
            favoriteHolder.thumb.setImageDrawable(null);
        }

        favoriteHolder.itemView.setOnClickListener(v -> {
            if (favoriteClickListener != null) {
                favoriteClickListener.onFavoriteClick();
            }
        });
    }

    @Override
    protected ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new PlayListOwnerHolder(LayoutInflater.from(getContext()).inflate(R.layout.row_sync_owner_action, parent, false));
    }

    @Override
    protected ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header and footer use the inflater built from the constructor's context, while content
        // rows build one from getContext().
        View view = inflater.inflate(R.layout.row_favorite_list, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    protected ItemViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_sync_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getFooterCount() {
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero rows, which leaves just the header and footer.
        return playLists == null ? 0 : playLists.size();
    }

    public class ActionViewHolder extends ItemViewHolder {
        public ActionViewHolder(View v) {
            super(v);
        }
    }

    public class FavoriteViewHolder extends ItemViewHolder {

        @BindView(R.id.view_row_playlist_more)
        public ImageView moreOption;
        @BindView(R.id.view_row_playlist_number_of_track)
        public UnderLineTextView numTrack;
        @BindView(R.id.view_row_playlist_thumbnail)
        public ImageView thumb;
        @BindView(R.id.view_row_playlist_title)
        public TextView title;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private OnPlayListClickListener playListClickListener;
    private OnFavoriteClickListener favoriteClickListener;

    public void setPlayListClickListener(OnPlayListClickListener playListClickListener) {
        this.playListClickListener = playListClickListener;
    }

    public void setFavoriteClickListener(OnFavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick();
    }

    public interface OnPlayListClickListener {
        void onPlayListClick(ArrayList<PlayList> playLists, int id);
    }

    /**
     * Returns the adapter's own list, so changes made to it appear on the next refresh.
     */
    public ArrayList<PlayList> getPlayLists() {
        return playLists;
    }

    /**
     * Clearing and copying keeps the adapter's own list, so later changes to the argument do not
     * affect the rows; the argument must not be null.
     */
    public void setPlayLists(ArrayList<PlayList> playLists) {
        this.playLists.clear();
        this.playLists.addAll(playLists);
        notifyDataSetChanged();
    }

    public interface OnTokenListener {
        void onToken(String token);
    }
}
