/*
 * Shows chart rows through ScaleInAnimationAdapter, binding each row in animateItem from the
 * VideoBean at that position in items. A row shows rank, title, description and thumbnail, and the
 * first ten positions take colors from the rainbow array. The row menu searches for the row title
 * with AppUtils.buildSearchUrl and uses the first result. That result is saved as a favorite
 * through DataHelper, or sent to PlayBackService with the ADDQUEUE action. items has no default
 * value, so setItems must run before the adapter is asked for its count. Tapping a row hands the
 * whole items list and the position to ItemClickListener.
 */
package com.valbetec.stream.music.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import callback.GsonCallback;

import com.google.gson.GsonBuilder;
import com.valbetec.stream.music.base.ItemViewHolder;
import com.valbetec.stream.music.base.ScaleInAnimationAdapter;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.SearchVideo;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.holder.ChartViewHolder;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Chart list adapter. Every row is a chart entry bound from a VideoBean in items. videoList keeps
 * only the VideoBean entries of items.
 */
public class ChartVideoAdapter extends ScaleInAnimationAdapter {
    /**
     * This is the only view type getItemViewType returns.
     */
    private static final int TYPE_CHART = 0;
    /**
     * Every bound position must hold a VideoBean, because animateItem casts to VideoBean without a
     * check.
     */
    private ArrayList<Object> items;
    /**
     * Set up once in the constructor; each search request builds a new Gson from it.
     */
    private GsonBuilder gsonBuilder;
    private ItemClickListener itemClickListener;
    /**
     * Filled by setItems, which appends to it without clearing it first.
     */
    private ArrayList<VideoBean> videoList;
    /**
     * The search callbacks write this field and save or queue it as soon as their search answers.
     * One field is shared by every row's menu in this adapter.
     */
    private VideoBean fetchedVideo;
    /**
     * Replaced by a new DataHelper each time a favorite is saved.
     */
    private DataHelper dataHelper;
    /**
     * Indexed by positions 0 to 9 in animateItem, so R.array.rainbow needs at least ten entries.
     */
    private int[] rainbowColors;


    public interface ItemClickListener {
        void onItemClick(ArrayList<Object> videos, int position);
    }

    public ChartVideoAdapter(Context context) {
        super(context);
        gsonBuilder = new GsonBuilder();
        // Pretty printing and serializeNulls only change how the Gson instances write JSON; the
        // callbacks here only parse with them.
        gsonBuilder.setPrettyPrinting().serializeNulls();
        videoList = new ArrayList<>();
        rainbowColors = context.getResources().getIntArray(R.array.rainbow);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CHART;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the view the parent's layout params without attaching
        // it; the RecyclerView attaches it.
        @SuppressLint("InflateParams") View chartView = LayoutInflater.from(getContext()).inflate(R.layout.item_chart_video, parent, false);
        return new ChartViewHolder(chartView);
    }

    @Override
    public void animateItem(ItemViewHolder holder, final int position) {
        super.animateItem(holder, position);

        switch (getItemViewType(position)) {
            case TYPE_CHART:
                ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
                // The row data is taken again by position each time the row is bound.
                final VideoBean video = (VideoBean) items.get(position);

                chartViewHolder.getTitle().setText(video.getVideoTitle());
                chartViewHolder.getAuthor().setText(video.getVideoDescript());

                Picasso.get()
                        .load(video.getVideoThumb())
                        .placeholder(R.drawable.placeholder)
                        .resize(90, 90)
                        .centerCrop()
                        .into(chartViewHolder.getThumb());
                // Adds a zero in front of single-digit ranks: stt 7 becomes "07" and stt 12 stays
                // "12".
                String rank = video.getStt() < 10 ? "0" + video.getStt() : "" + video.getStt();
                chartViewHolder.getChartPosition().setText(rank);

                // The first ten positions take the rainbow colors
                if (position <= 9) {
                    // The color index is the adapter position, not stt, so the colors follow list
                    // order.
                    chartViewHolder.getChartPosition().setTextColor(rainbowColors[position]);
                } else {
                    // Context.getColor(int) exists from API 23 (M); older devices take the color
                    // from Resources.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chartViewHolder.getChartPosition().setTextColor(getContext().getColor(R.color.textColorLightSecondary));
                    } else {
                        //noinspection deprecation
                        chartViewHolder.getChartPosition().setTextColor(getContext().getResources().getColor(R.color.textColorLightSecondary));
                    }
                }

                chartViewHolder.getOption().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new PopupMenu is built on every tap, anchored to the row's option
                        // view.
                        PopupMenu popupMenu = new PopupMenu(getContext(), chartViewHolder.getOption());
                        popupMenu.getMenuInflater().inflate(R.menu.item_video_menu, popupMenu.getMenu());

                        // Returns true for every menu item, so each click counts as handled.
                        popupMenu.setOnMenuItemClickListener(item -> {
                            switch (item.getItemId()) {
                                case R.id.add_to_favorite:
                                    // The row's own VideoBean is not saved. Its title is searched,
                                    // and the first search result becomes the favorite.
                                    OkHttpUtils
                                            .get()
                                            .url(AppUtils.buildSearchUrl(video.getVideoTitle(), null, 1))
                                            .build()
                                            .execute(new GsonCallback(gsonBuilder.create(), SearchVideo.class) {

                                                @Override
                                                public void onResponse(Object response, int id) {
                                                    // GsonCallback was given SearchVideo.class, which is
                                                    // why this cast is used.
                                                    handleResponse((SearchVideo) response, id);
                                                }

                                                public void handleResponse(SearchVideo searchVideo, int id) {
                                                    if (searchVideo != null) {
                                                        // Only the first search hit is used.
                                                        SearchVideo.ItemsBean itemsBean = searchVideo.getItems().get(0);
                                                        SearchVideo.ItemsBean.SnippetBean snippetBean = itemsBean.getSnippet();
                                                        // The VideoBean is built from the hit's video id and
                                                        // snippet, with the high thumbnail URL.
                                                        fetchedVideo = new VideoBean(itemsBean.getId().getVideoId(), snippetBean.getTitle(), snippetBean.getDescription(),
                                                                snippetBean.getThumbnails().getHigh().getUrl(), snippetBean.getChannelTitle(), "00:00", snippetBean.getPublishedAt(), 0);
                                                        // The database is opened for this single
                                                        // write and closed right after.
                                                        dataHelper = new DataHelper(getContext(), "db.sqlite");
                                                        dataHelper.addToFavorite(fetchedVideo);
                                                        dataHelper.close();
                                                    }
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    // On failure the user only sees a toast; nothing is
                                                    // saved and nothing is retried.
                                                    Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                    break;

                                case R.id.add_to_play_queue:
                                    // If PlayBackService is not running, the queue option does
                                    // nothing: no search is made and no message is shown.
                                    if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
                                        OkHttpUtils
                                                .get()
                                                .url(AppUtils.buildSearchUrl(video.getVideoTitle(), null, 1))
                                                .build()
                                                .execute(new GsonCallback(gsonBuilder.create(), SearchVideo.class) {

                                                    @Override
                                                    public void onResponse(Object response, int id) {
                                                        handleResponse((SearchVideo) response, id);
                                                    }

                                                    public void handleResponse(SearchVideo searchVideo, int id) {
                                                        if (searchVideo != null) {
                                                            SearchVideo.ItemsBean itemsBean = searchVideo.getItems().get(0);
                                                            SearchVideo.ItemsBean.SnippetBean snippetBean = itemsBean.getSnippet();
                                                            fetchedVideo = new VideoBean(itemsBean.getId().getVideoId(), snippetBean.getTitle(), snippetBean.getDescription(),
                                                                    snippetBean.getThumbnails().getHigh().getUrl(), snippetBean.getChannelTitle(), "00:00", snippetBean.getPublishedAt(), 0);
                                                            // Uses the same action string and VIDEO_DATA extra
                                                            // key as HoriVideoAdapter, with the searched video
                                                            // in place of the row's own.
                                                            getContext().startService(new Intent(getContext(), PlayBackService.class)
                                                                    .setAction("com.valbetec.stream.music.service.action.ADDQUEUE").putExtra("VIDEO_DATA", fetchedVideo));
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                                                    }
                                                });

                                    }
                                    break;
                            }
                            return true;
                        });
                        popupMenu.show();
                    }
                });

                // The listener gets the full items list, not videoList, together with the position
                // the row had when it was bound.
                chartViewHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(items, position);
                    }
                });
                break;

        }
    }

    /**
     * Stores the caller's list as it is and does not call notifyDataSetChanged. Class names are
     * compared as strings, so only objects whose class is exactly VideoBean are copied into
     * videoList.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getClass().toString().equals(VideoBean.class.toString())) {
                videoList.add((VideoBean) items.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so it needs setItems to have run.
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
