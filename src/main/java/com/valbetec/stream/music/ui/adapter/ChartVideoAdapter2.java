/*
 * Shows a paged list of videos in a RecyclerView, binding each VideoBean into a VideoHolder and
 * showing a loading row for beans whose type is "load". onBindViewHolder hands every row to
 * animateItem, which fills the row and asks the LoadMoreListener for another page when binding
 * gets near the list end. The loading flag blocks repeat requests until refresh clears it. The
 * mode field picks the row behaviour: a popup menu that edits favorites or queues playback in the
 * normal, favorite and playlist modes, or one highlighted row in select mode, tracked by
 * selectedView and selectedPosition.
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

public class ChartVideoAdapter2 extends ScaleInAnimationAdapter {
    /**
     * Display modes passed to setMode; they choose the row menu, the playlist text colors and
     * whether rows act as a single-choice list.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_FAVORITE = 2;
    public static final int MODE_PLAYLIST = 3;
    /**
     * View types returned by getItemViewType; TYPE_LOAD rows use the loading layout and skip all
     * data binding.
     */
    public final int TYPE_LOAD = 1;
    public final int TYPE_ITEM = 0;
    /**
     * Row currently highlighted in select mode; its background is set back to the ripple drawable
     * when another row is clicked.
     */
    private View selectedView;
    private int selectedPosition;
    /**
     * Set when a page request goes out and cleared by refresh, so requests are not repeated while
     * one is pending; the caller sets hasMore false to stop requests altogether.
     */
    boolean loading = false;
    boolean hasMore = true;
    private ItemClickListener itemClickListener;
    private MenuActionListener menuListener;
    LoadMoreListener loadMoreListener;
    /**
     * May hold objects other than VideoBean; only VideoBean entries are bound, and a bean with
     * type "load" becomes the loading row.
     */
    private ArrayList<Object> videos = new ArrayList<>();
    private DataHelper dataHelper;
    private Intent playIntent;
    /**
     * Colors read from the rainbow array, picked by position for the first ten rows when showIndex
     * is on.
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
        // Binding happens in animateItem, which runs the base class step first and then fills the
        // row.
        animateItem((ItemViewHolder) holder, position);
    }

    public ChartVideoAdapter2(Context context) {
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
            // With 20 rows, binding positions 15 through 19 passes the test above. loading is set
            // before the call, so later binds skip the request until refresh clears it.
            if (loadMoreListener != null) {
                loading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Loading rows have no data to bind. This check comes after the load-more test, so binding
        // the loading row can itself send a request.
        if (getItemViewType(position) == TYPE_LOAD) return;

        if (videos.get(position) instanceof VideoBean
                && getItemViewType(position) == TYPE_ITEM) {
            VideoHolder holder = (VideoHolder) itemHolder;
            VideoBean video = (VideoBean) videos.get(position);

            // A null field skips setText, so the view keeps whatever text it already had.
            if (video.getVideoTitle() != null)
                holder.getTitle().setText(video.getVideoTitle());

            if (video.getChannelTitle() != null)
                holder.getDescript().setText(video.getChannelTitle());

            // The publish time is shown as text relative to now, worded from the app resources.
            if (video.getPublishedAt() != null)
                holder.getCount().setText(AppUtils.toRelativeTime(video.getPublishedAt(), getContext().getResources()));

            // Picasso shows the placeholder until the thumbnail arrives; fit scales the image to
            // the ImageView's measured size.
            Picasso.get().load(video.getVideoThumb())
                    .placeholder(R.drawable.placeholder)
                    .fit().into(holder.getThumb());

            // Playlist mode recolors the three text views. The M check uses Context.getColor where
            // it exists and Resources.getColor below that level.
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

            // Example: position 0 shows "01", position 8 shows "09", position 9 shows "10" and
            // position 12 shows "13".
            if (showIndex) {
                holder.getPos().setVisibility(View.VISIBLE);
                holder.getPos().setText((position < 9) ? "0" + (position + 1) : "" + (position + 1));

                // Positions 0 through 9 take rainbowColors[position]; later rows use the secondary
                // text color.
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

            // Normal, favorite and playlist modes show the more-options menu. Select mode hides it
            // and applies the selection styling. Any other mode value binds neither.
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
                default:
                    break;
            }

            // The lambda captures the position from bind time, so it reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The listener receives the adapter's own list, not a copy.
                    itemClickListener.onItemClick(videos, position);
                }

                // Select mode keeps one highlighted row. The previous view is reset, the clicked
                // view takes the highlight color, and its position is saved so styleItem can
                // restore the highlight after recycling.
                if (mode == MODE_SELECT) {
                    if (selectedView != null)
                        selectedView.setBackgroundDrawable(getContext().getResources()
                                .getDrawable(R.drawable.ripple_cell_background));
                    selectedView = holder.itemView;
                    selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
                    selectedPosition = position;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Copies the entries into the adapter's own list. refresh then notifies the view and clears
     * loading, so another page can be requested.
     */
    public void replaceVideos(ArrayList<Object> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        refresh();
    }


    /**
     * TYPE_LOAD inflates the loading row; any other view type gets the chart video layout.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_LOAD) {
            v = LayoutInflater.from(getContext())
                    .inflate(R.layout.video_row_load, parent, false);
            return new LoadingHolder(v);
        }
        v = LayoutInflater.from(getContext())
                .inflate(R.layout.item_youtube_chart_video, parent, false);
        return new VideoHolder(v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ArrayList<Object> videos, int pos);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the click handler on the row's more-options view. The popup is built on each click and
     * reads mode at click time, not at bind time.
     */
    private void bindMenu(final VideoHolder holder, final int pos) {
        holder.getMoreOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getContext(), holder.getMoreOption());
                // Normal and playlist modes offer adding the video to favorites or to the play
                // queue.
                if (mode == MODE_NORMAL || mode == MODE_PLAYLIST) {
                    menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(item -> {
                        switch (item.getItemId()) {
                            case R.id.add_to_favorite:
                                // A DataHelper on db.sqlite is opened for this one write and
                                // closed right after; the field only keeps the last instance.
                                dataHelper = new DataHelper(getContext(), "db.sqlite");
                                dataHelper.addToFavorite((VideoBean) videos.get(pos));
                                dataHelper.close();
                                break;
                            case R.id.add_to_play_queue:
                                // Queueing happens only if PlayBackService is already running;
                                // otherwise this item only reaches the menu listener. The intent
                                // is reused, with its action and extra overwritten each time.
                                if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                                    if (playIntent == null)
                                        playIntent = new Intent(getContext(), PlayBackService.class);
                                    playIntent.setAction("com.valbetec.stream.music.service.action.ADDQUEUE");
                                    playIntent.putExtra("VIDEO_DATA", (VideoBean) videos.get(pos));
                                    getContext().startService(playIntent);
                                }
                                break;
                        }
                        // The menu listener is called for every chosen item, after any handling
                        // above, and receives the current mode.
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
                                // The video is deleted from the database first and then from the
                                // list. notifyDataSetChanged rebinds every row, so the positions
                                // captured by the click handlers match the list again.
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
            }
        });
        // The favorite view stays hidden in every mode that gets a menu.
        holder.getMoreOption().setVisibility(View.VISIBLE);
        holder.getFavorite().setVisibility(View.GONE);
    }

    /**
     * Applies the select-mode look. It hides both action views, highlights the row at
     * selectedPosition and remembers its view, and sets dark text colors. Every other row gets the
     * ripple background back, which clears any highlight left on a recycled view.
     */
    private void styleItem(final VideoHolder holder, int pos) {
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
     * Holder for the loading row; it binds no data.
     */
    public class LoadingHolder extends ItemViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only a VideoBean whose type equals "load" is a loading row; every other entry, VideoBean or
     * not, is TYPE_ITEM.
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
     * False stops all load-more requests until it is set true again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Clears loading after notifying, which is how a finished page fetch turns the load-more check
     * back on.
     */
    public void refresh() {
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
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
     * Moves the select-mode highlight. refresh rebinds all rows so styleItem can paint the new row
     * and reset the others.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        refresh();
    }
}
