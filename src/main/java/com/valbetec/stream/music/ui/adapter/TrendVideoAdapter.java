/*
 * Shows trending videos in a RecyclerView, binding each VideoBean into a VideoHolder and showing a
 * loading row for beans whose type is "load". onBindViewHolder passes each row to animateItem,
 * which fills it and asks the LoadMoreListener for the next page near the end. The loading flag,
 * cleared by refresh or setLoading, holds off repeat requests. The mode set by setMode chooses the
 * row behaviour: a popup menu that writes favorites or queues playback, or single-row selection
 * kept in selectedView and selectedPosition. The list comes from setVideos and is shared with the
 * caller.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.holder.VideoHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrendVideoAdapter extends ScaleInAnimationAdapter {
    /**
     * Display modes for setMode; they decide the row menu, the playlist text colors and whether
     * rows act as a single-choice list.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_FAVORITE = 2;
    public static final int MODE_PLAYLIST = 3;
    /**
     * Row currently highlighted in select mode; the next click in that mode resets its background.
     */
    private View selectedView;
    private int selectedPosition;
    /**
     * View types from getItemViewType; TYPE_LOAD rows show the loading layout and get no data.
     */
    public final int TYPE_LOAD = 1;
    public final int TYPE_ITEM = 0;
    /**
     * Guards against repeat page requests while one is pending; hasMore set false stops requests
     * entirely.
     */
    boolean loading = false;
    boolean hasMore = true;
    private ItemClickListener itemClickListener;
    private MenuActionListener menuListener;
    LoadMoreListener loadMoreListener;
    /**
     * No list exists until setVideos runs, so it must be called before the RecyclerView asks for
     * the item count.
     */
    private ArrayList<Object> videos;
    private DataHelper dataHelper;
    private Intent playIntent;
    /**
     * Per-position colors for the index numbers of the first ten rows.
     */
    private int[] rainbowColors;
    private int mode = MODE_NORMAL;
    private boolean showIndex;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // All binding goes through animateItem, which runs the base class step first and then
        // fills the row.
        animateItem((ItemViewHolder) holder, position);
    }

    public TrendVideoAdapter(Context context) {
        super(context);
        rainbowColors = context.getResources().getIntArray(R.array.rainbow);
    }

    public boolean getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    @Override
    public void animateItem(final ItemViewHolder itemHolder, final int position) {
        super.animateItem(itemHolder, position);
        // Ask for the next page when the list is close to its end
        if (position >= getItemCount() - 5 && hasMore && !loading) {
            // With 30 rows, binding positions 25 through 29 meets the threshold. loading is set
            // before the call, so later binds send nothing until refresh or setLoading(false).
            if (loadMoreListener != null) {
                loading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Returns after the load-more test, so binding the loading row can still send a request.
        if (getItemViewType(position) == TYPE_LOAD) return;

        if (videos.get(position) instanceof VideoBean && getItemViewType(position) == TYPE_ITEM) {
            VideoHolder holder = (VideoHolder) itemHolder;
            VideoBean video = (VideoBean) videos.get(position);

            // Null fields skip setText, so the view keeps whatever text it held before.
            if (video.getVideoTitle() != null)
                holder.getTitle().setText(video.getVideoTitle());

            if (video.getChannelTitle() != null)
                holder.getDescript().setText(video.getChannelTitle());

            // Shown as time relative to now, worded from the app resources.
            if (video.getPublishedAt() != null)
                holder.getCount().setText(AppUtils.toRelativeTime(video.getPublishedAt(), getContext().getResources()));

            // The placeholder shows until the thumbnail loads; fit scales it to the ImageView's
            // measured size.
            Picasso.get().load(video.getVideoThumb())
                    .placeholder(R.drawable.placeholder)
                    .fit().into(holder.getThumb());

            // Playlist rows get highlight and grey text. The M check chooses Context.getColor or
            // the older Resources.getColor.
            if (mode == MODE_PLAYLIST) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.getTitle().setTextColor(getContext().getColor(R.color.colorControlHighlight));
                    holder.getDescript().setTextColor(getContext().getColor(R.color.colorControlGrey));
                    holder.getCount().setTextColor(getContext().getColor(R.color.colorControlGrey));
                } else {
                    holder.getTitle().setTextColor(getContext().getResources().getColor(R.color.colorControlHighlight));
                    holder.getDescript().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
                    holder.getCount().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
                }
            }

            if (showIndex) {
                holder.getPos().setVisibility(View.VISIBLE);
                // Two-digit numbering: position 0 gives "01", position 8 gives "09", position 9
                // gives "10".
                holder.getPos().setText((position < 9) ? "0" + (position + 1) : "" + (position + 1));

                // The first ten positions index rainbowColors directly; later rows share the
                // secondary text color.
                if (position <= 9) {
                    holder.getPos().setTextColor(rainbowColors[position]);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.getPos().setTextColor(getContext().getColor(R.color.textColorLightSecondary));
                    } else {
                        holder.getPos().setTextColor(getContext().getResources().getColor(R.color.textColorLightSecondary));
                    }
                }
            }

            // Select mode gets styleItem instead of the menu; any value outside the four modes
            // binds neither.
            switch (mode) {
                case MODE_NORMAL:
                    bindMenu(holder, position);
                    break;
                case MODE_FAVORITE:
                    bindMenu(holder, position);
                    break;
                case MODE_PLAYLIST:
                    bindMenu(holder, position);
                    break;
                case MODE_SELECT:
                    styleItem(holder, position);
                    break;
            }

            // The handler captures the bind-time position and passes the adapter's own list to the
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(videos, position);
                    }

                    // Keeps exactly one highlighted row in select mode. The old view is reset, the
                    // clicked one takes the highlight, and the saved position lets styleItem
                    // restore it after recycling.
                    if (mode == MODE_SELECT) {
                        if (selectedView != null)
                            selectedView.setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(R.drawable.ripple_cell_background));
                        selectedView = holder.itemView;
                        selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
                        selectedPosition = position;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify. Deleting a favorite
     * removes from this same list.
     */
    public void setVideos(ArrayList<Object> videos) {
        this.videos = videos;
    }


    /**
     * TYPE_LOAD inflates the loading row; every other type gets the video row layout.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_LOAD) {
            v = LayoutInflater.from(getContext())
                    .inflate(R.layout.video_row_load, parent, false);
            return new LoadingHolder(v);
        }
        v = LayoutInflater.from(getContext())
                .inflate(R.layout.item_youtube_video, parent, false);
        return new VideoHolder(v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ArrayList<Object> content, int pos);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Builds the popup on each click of the more-options view, using the mode at click time.
     */
    private void bindMenu(VideoHolder holder, int pos) {
        holder.getMoreOption().setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(getContext(), holder.getMoreOption());
            // Normal and playlist modes offer adding to favorites or to the play queue.
            if (mode == MODE_NORMAL || mode == MODE_PLAYLIST) {
                menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.add_to_favorite:
                            // Opens a DataHelper on db.sqlite for one write and closes it right
                            // away.
                            dataHelper = new DataHelper(getContext(), "db.sqlite");
                            dataHelper.addToFavorite((VideoBean) videos.get(pos));
                            dataHelper.close();
                            break;
                        case R.id.add_to_play_queue:
                            // Queueing needs PlayBackService to be running already; otherwise
                            // nothing is sent. The same intent object is reused, with its action
                            // and extra replaced each time.
                            if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                                if (playIntent == null)
                                    playIntent = new Intent(getContext(), PlayBackService.class);
                                playIntent.setAction("com.valbetec.stream.music.service.action.ADDQUEUE");
                                playIntent.putExtra("VIDEO_DATA", (VideoBean) videos.get(pos));
                                getContext().startService(playIntent);
                            }
                            break;
                    }
                    // Runs for every chosen item, after any handling above, with the current mode.
                    if (menuListener != null) {
                        menuListener.onMenuAction(item, mode);
                    }
                    return true;
                });
            }

            // Favorite mode offers removing the video or adding it to playback.
            if (mode == MODE_FAVORITE) {
                menu.getMenuInflater().inflate(R.menu.item_favorite_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.delete_from_favorite:
                            dataHelper = new DataHelper(getContext(), "db.sqlite");
                            dataHelper.deleteVideo((VideoBean) videos.get(pos));
                            dataHelper.close();
                            // The database row goes first, then the list entry.
                            // notifyDataSetChanged rebinds every row so the captured positions
                            // line up with the shortened list.
                            videos.remove(pos);
                            notifyDataSetChanged();
                            break;
                        case R.id.add_to_play:
                            if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                                if (playIntent == null)
                                    playIntent = new Intent(getContext(), PlayBackService.class);
                                playIntent.setAction("com.valbetec.stream.music.service.action.ADDQUEUE");
                                playIntent.putExtra("VIDEO_DATA", (VideoBean) videos.get(pos));
                                getContext().startService(playIntent);
                            }
                            break;
                    }
                    if (menuListener != null) {
                        menuListener.onMenuAction(item, mode);
                    }
                    return true;
                });
            }
            menu.show();
        });
        // Rows with a menu always hide the favorite view.
        holder.getMoreOption().setVisibility(View.VISIBLE);
        holder.getFavorite().setVisibility(View.GONE);
    }

    /**
     * Select-mode styling: hides both action views, highlights the row at selectedPosition and
     * records its view, and sets dark text. Other rows get the ripple background back, clearing
     * any highlight a recycled view carried.
     */
    private void styleItem(VideoHolder holder, int pos) {
        holder.getMoreOption().setVisibility(View.GONE);
        holder.getFavorite().setVisibility(View.GONE);

        if (selectedPosition == pos) {
            selectedView = holder.itemView;
            holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
        } else {
            holder.itemView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.getTitle().setTextColor(getContext().getColor(R.color.textColorDarkPrimary));
            holder.getDescript().setTextColor(getContext().getColor(R.color.textColorDarkSecondary));
            holder.getCount().setTextColor(getContext().getColor(R.color.textColorDarkSecondary));
        } else {
            holder.getTitle().setTextColor(getContext().getResources().getColor(R.color.textColorDarkPrimary));
            holder.getDescript().setTextColor(getContext().getResources().getColor(R.color.textColorDarkSecondary));
            holder.getCount().setTextColor(getContext().getResources().getColor(R.color.textColorDarkSecondary));
        }
    }

    /**
     * Holder for the loading row; nothing is bound to it.
     */
    public class LoadingHolder extends ItemViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only a VideoBean of type "load" is a loading row; anything else, including non-VideoBean
     * entries, is TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (videos.get(position) instanceof VideoBean) {
            if (((VideoBean) videos.get(position)).getType().equals("load")) {
                return TYPE_LOAD;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * While false, no load-more request is sent.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Notifies first, then clears loading so the next bind near the end can request another page.
     */
    public void refresh() {
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * True while a page is being fetched, either because this adapter asked for it or because the
     * caller said so through setLoading.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Lets the caller mark a fetch as started or finished without rebinding; false turns the
     * load-more check back on for the next bind.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface MenuActionListener {
        void onMenuAction(MenuItem menuItem, int mode);
    }

    public void setOnMenuActionListener(MenuActionListener listener) {
        this.menuListener = listener;
    }

    /**
     * Moves the select-mode highlight; refresh rebinds every row so styleItem paints the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        refresh();
    }


}
