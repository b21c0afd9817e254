/*
 * Drives the play queue list: one header row with details of the current video, then one row per
 * queued video, and no footer. When the header holder is built it copies its views into adapter
 * fields, so the text and share setters can update a visible header at once while also storing
 * values for later header binds. Content rows are filled from items. The playing row is tracked
 * through selectedPosition and selectedView, which both row taps and setSelectedPosition change.
 * setItems must be called before the list first asks for its count.
 */
package com.valbetec.stream.music.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.stream.music.base.BaseMultiTypeAdapter;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.adapter.holder.VideoHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayQueueAdapter extends BaseMultiTypeAdapter {
    /**
     * The description starts hidden; a tap on the collapse icon shows it.
     */
    private boolean collapsed = true;
    /**
     * Content index of the highlighted row; each bind compares it with its position to decide
     * which row gets the highlight color.
     */
    private int selectedPosition;
    /**
     * The row view currently highlighted, kept so a tap can restore its ripple background before
     * highlighting another row.
     */
    private View selectedView;
    /**
     * Header strings and the share listener are kept here so every header bind can reapply them,
     * even when they were set before the header existed.
     */
    private String titleText;
    private String detailText;
    private String descriptionText;
    private View.OnClickListener shareClickListener;

    /**
     * Header views captured by the VideoInfo constructor; they stay null until a header holder is
     * created.
     */
    private ImageView shareView;
    private TextView titleView;
    private TextView detailView;
    private TextView descriptionView;
    private ImageView collapseView;

    private ArrayList<Object> items;

    // Posts list refreshes to the main thread
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayQueueAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterCount() {
        return 0;
    }

    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        // Read on every count query, so items must already be set.
        return items.size();
    }

    // Create header's viewHolder
    @Override
    protected ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new VideoInfo(LayoutInflater.from(getContext()).inflate(R.layout.view_video_detail, parent, false));
    }

    // Create playlist item's viewHolder
    @Override
    protected ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_video, parent, false));
    }

    // Create footer's viewHolder
    @Override
    protected ItemViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Not reached while getFooterCount returns 0.
        return null;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoHolder item = (VideoHolder) holder;
        // position is used directly as an index into items, and each entry is cast to VideoBean.
        final VideoBean currentItem = (VideoBean) items.get(position);

        // A null field leaves the previous text of a recycled row in place.
        if (currentItem.getVideoTitle() != null) {
            item.getTitle().setText(currentItem.getVideoTitle());
        }
        if (currentItem.getChannelTitle() != null) {
            item.getDescript().setText(currentItem.getChannelTitle());
        }
        if (currentItem.getPublishedAt() != null) {
            item.getCount().setText(AppUtils.toRelativeTime(currentItem.getPublishedAt(), getContext().getResources()));
        }

        // Tagging requests with the context lets Picasso pause or cancel them all by that tag;
        // fit() sizes the image to the ImageView's measured size.
        Picasso.get().load(currentItem.getVideoThumb())
                .placeholder(R.drawable.placeholder)
                .fit()
                .tag(getContext())
                .into(item.getThumb());
        // hide extra stuff
        item.getMoreOption().setVisibility(View.GONE);
        item.getFavorite().setVisibility(View.GONE);

        // highlight current playing item
        if (selectedPosition == position) {
            // Remembering the highlighted view lets a later tap reset it without a full refresh;
            // every other row gets the ripple drawable back, because a recycled holder may still
            // carry the highlight color.
            selectedView = item.itemView;
            item.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
        } else {
            item.itemView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
        }
        // Context.getColor exists from API 23; older releases use the Resources overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            item.getTitle().setTextColor(getContext().getColor(R.color.colorControlHighlight));
            item.getDescript().setTextColor(getContext().getColor(R.color.colorControlGrey));
            item.getCount().setTextColor(getContext().getColor(R.color.colorControlGrey));
        } else {
            item.getTitle().setTextColor(getContext().getResources().getColor(R.color.colorControlHighlight));
            item.getDescript().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
            item.getCount().setTextColor(getContext().getResources().getColor(R.color.colorControlGrey));
        }
        // The listener first gets the whole items list and the bind-time position. Then the old
        // highlight is reset and this row becomes the selection, with no list refresh.
        item.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(items, position);
            if (selectedView != null)
                selectedView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ripple_cell_background));
            selectedView = item.itemView;
            selectedView.setBackgroundColor(getContext().getResources().getColor(R.color.item_ripple));
            selectedPosition = position;
        });
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoInfo) holder).getVideoTitle().setText(titleText);
        ((VideoInfo) holder).getVideoDetail().setText(detailText);
        ((VideoInfo) holder).getVideoDescript().setText(descriptionText);
        // The share listener is attached only once one has been given; until then the share icon
        // keeps whatever listener it already had.
        if (shareClickListener != null) {
            ((VideoInfo) holder).getShare().setOnClickListener(shareClickListener);
        }
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A null title is ignored and the last one kept; otherwise a visible header changes now, and
     * later header binds reuse the stored text.
     */
    public void setTitleText(String title) {
        if (title == null) return;
        if (titleView != null) {
            titleView.setText(title);
        }
        titleText = title;
    }

    // Header view with the video's title, details and description
    public class VideoInfo extends ItemViewHolder {
        @BindView(R.id.view_video_details_collapse_expand_icon)
        protected ImageView collapse;

        @BindView(R.id.view_video_details_share)
        protected ImageView share;

        @BindView(R.id.view_video_details_description)
        protected TextView videoDescript;

        @BindView(R.id.view_video_details_views)
        protected TextView videoDetail;

        @BindView(R.id.view_video_details_title)
        protected TextView videoTitle;

        /**
         * The fields must be bound first because they are copied into the adapter right after;
         * each new header holder replaces the adapter's view references.
         */
        public VideoInfo(View view) {
            super(view);
            ButterKnife.bind(this, view);
            titleView = videoTitle;
            detailView = videoDetail;
            descriptionView = videoDescript;
            shareView = share;
            collapseView = collapse;

            // The tap toggles the description between shown and gone, swaps the arrow icon to
            // match, and flips collapsed before refreshing the list.
            collapse.setOnClickListener(v -> {
                if (collapsed) {
                    videoDescript.setVisibility(View.VISIBLE);
                    collapse.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_expand_less_white_24dp));
                    collapsed = false;
                } else {
                    videoDescript.setVisibility(View.GONE);
                    collapse.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_expand_more_white_24dp));
                    collapsed = true;
                }
                notifyDataSetChanged();
            });
        }

        public TextView getVideoTitle() {
            return videoTitle;
        }

        public TextView getVideoDetail() {
            return videoDetail;
        }

        public TextView getVideoDescript() {
            return videoDescript;
        }

        public ImageView getShare() {
            return share;
        }
    }

    public interface OnQueueItemClickListener {
        void onItemClick(ArrayList<Object> playQueue, int position);
    }

    /**
     * Works like setTitleText: null is ignored, the current share view gets the listener at once,
     * and the stored listener is applied on later header binds.
     */
    public void setShareClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) return;
        if (shareView != null) {
            shareView.setOnClickListener(clickListener);
        }
        shareClickListener = clickListener;
    }

    public void setDescriptionText(String descriptText) {
        if (descriptText == null) return;
        if (descriptionView != null) {
            descriptionView.setText(descriptText);
        }
        descriptionText = descriptText;
    }

    public void setDetailText(String detailText) {
        if (detailText == null) return;
        if (detailView != null) {
            detailView.setText(detailText);
        }
        this.detailText = detailText;
    }

    /**
     * The new value is stored right away, and the refresh is posted to the main looper, so this
     * method can be called from a background thread.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        try {
            mainHandler.post(this::notifyDataSetChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnQueueItemClickListener clickListener;

    public void setClickListener(OnQueueItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * Only the reference is stored, and no refresh is sent.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

}
