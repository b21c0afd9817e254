/*
 * Shows one channel's videos in a scrolling list, under a toolbar titled with the channel name and
 * a header image taken from the first video's thumbnail. The first page is fetched over HTTP once
 * the view is created and parsed with Gson into SearchVideo. Each later page is requested with the
 * stored page token when the adapter asks for more, with a placeholder row at the end of the list
 * while it loads. The adapter, both fetch callbacks and the click handler all share the one
 * videoList. Tapping a row hands the video entries and the tapped position to PlayBackService.
 */
package com.valbetec.stream.music.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.GsonCallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbetec.stream.music.base.AbsSwipeBackFragment;
import com.valbetec.stream.music.model.Channel;
import com.valbetec.stream.music.model.SearchVideo;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.TrendVideoAdapter;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class ChannelFragment extends AbsSwipeBackFragment {
    @BindView(R.id.channel_loading_view)
    protected LoadingView loadingView;
    @BindView(R.id.rv_channel_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.iv_channel_thumb_toolbar)
    protected ImageView thumb;
    @BindView(R.id.channel_toolbar)
    protected Toolbar toolbar;
    private TrendVideoAdapter adapter;
    /**
     * Token for the page after those already loaded; it is null until a response supplies one, and
     * load-more requests are skipped while it is null.
     */
    private String nextPageToken;
    /**
     * This is the same list instance the adapter displays, so every change here needs an adapter
     * notify or refresh before it shows.
     */
    private ArrayList<Object> videoList;
    private Gson gson;
    /**
     * Must be set before the view is created, because the toolbar title and both request URLs read
     * it.
     */
    private Channel.ChannelBean channel;
    private GsonBuilder gsonBuilder;
    private Intent intent;

    public ChannelFragment() {
    }

    /**
     * The channel is kept in a field through setChannel, and the Bundle attached as arguments
     * stays empty.
     */
    public static ChannelFragment newInstance(Channel.ChannelBean channel) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setChannel(channel);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_fragment_channel, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(channel.getName());
        setupBackNavigation(toolbar);
        setupToolbarMenu(toolbar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        // Centres the loading view by offsetting its left edge; on a screen 1080 wide the margin
        // is 1080 / 2 - 48 = 492.
        layoutParams.setMargins(AppUtils.getScreenWidth(getContext()) / 2 - 48, 0, 0, 0);
        loadingView.setLayoutParams(layoutParams);
        adapter = new TrendVideoAdapter(getContext());
        videoList = new ArrayList<>();
        adapter.setVideos(videoList);
        // The same builder later creates a fresh Gson for each next-page request, so both requests
        // parse with these settings.
        gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting().serializeNulls();
        gson = gsonBuilder.create();
        playListVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter.setOnItemClickListener((items, position) -> {
            ArrayList<VideoBean> videoBeans = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Keeps only items whose runtime class is exactly VideoBean, compared as
                // class-name strings, so subclasses are left out; the position passed on is the
                // one from the full list.
                if (items.get(i).getClass().toString().equals(VideoBean.class.toString())) {
                    videoBeans.add((VideoBean) items.get(i));
                }
            }
            PlayBackService.startPlayback(getContext(), "channel_list", videoBeans, position);
        });
        loadVideos();
        playListVideo.setAdapter(adapter);
        // Each load-more request is posted to the list's message queue, so it runs after the
        // adapter's callback has returned.
        adapter.setOnLoadMoreListener(() -> {
            if (nextPageToken != null) {
                playListVideo.post(this::loadNextPage);
            }
        });
        // The first scroll turns item animation on, and after that the check does nothing.
        playListVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    if (!adapter.isAnimationEnabled()) {
                        adapter.setAnimationEnabled(true);
                    }
                }
            }
        });
    }

    public void setChannel(Channel.ChannelBean channel) {
        this.channel = channel;
    }

    /**
     * Fetches the first page with no page token and fills the list; it is also the retry action
     * after a failure.
     */
    private void loadVideos() {
        OkHttpUtils.get()
                .url(AppUtils.buildChannelSearchUrl(channel.getChannelId(), null, "VN", 25))
                .build()
                .execute(new GsonCallback(gson, SearchVideo.class) {
                    @Override
                    public void onResponse(Object result, int id) {
                        onVideosLoaded((SearchVideo) result, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        loadingView.showLoading();
                        super.onBefore(request, id);
                    }

                    public void onVideosLoaded(SearchVideo result, int id) {
                        if (result != null) {
                            // Keeps any token already stored, so this first-page handler never
                            // overwrites one that loadNextPage has advanced.
                            if (nextPageToken == null) {
                                nextPageToken = result.getNextPageToken();
                            }
                            ArrayList<VideoBean> videoBeans = VideoBean.getListFromResource(result);
                            if (videoBeans != null && videoList != null) {
                                videoList.addAll(videoBeans);
                            }
                            adapter.notifyDataSetChanged();

                            // The header image comes from the first video of the response, and the
                            // placeholder and error states use the same drawable.
                            if (thumb != null && videoBeans != null && !videoBeans.isEmpty()) {
                                Picasso.get().load(videoBeans.get(0).getVideoThumb())
                                        .placeholder(R.drawable.error)
                                        .error(R.drawable.error)
                                        .into(thumb);
                            }
                        }
                        // Runs even when result is null, so the loading indicator is hidden
                        // whatever the response held.
                        playListVideo.setVisibility(View.VISIBLE);
                        loadingView.hideLoading();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // a tap on the failure asks for the first page again
                        loadingView.showFailed();
                        // Each failure replaces the listener, so one tap starts one new request.
                        loadingView.setOnClickListener(v -> loadVideos());
                        super.onError(call, e, id);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The placeholder is added before the request so that both callbacks can drop it with
     * remove(size - 1); this works only while nothing else is appended in between.
     */
    private void loadNextPage() {
        // placeholder row shown while the next page is loading
        videoList.add(new VideoBean("load"));
        adapter.notifyItemInserted(videoList.size() - 1);
        OkHttpUtils.get()
                .url(AppUtils.buildChannelSearchUrl(channel.getChannelId(), nextPageToken, "VN", 25))
                .build()
                .execute(new GsonCallback(gsonBuilder.create(), SearchVideo.class) {
                    @Override
                    public void onResponse(Object result, int id) {
                        onNextPageLoaded((SearchVideo) result, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Drops the placeholder row and clears the adapter's loading flag so
                        // another load-more can fire; nextPageToken is left unchanged, so the same
                        // page is asked for next time.
                        videoList.remove(videoList.size() - 1);
                        adapter.setLoading(false);
                        adapter.refresh();
                    }

                    public void onNextPageLoaded(SearchVideo result, int id) {
                        if (videoList != null) {
                            videoList.remove(videoList.size() - 1);
                        }
                        // Overwritten on every page, so a null token from the last page stops
                        // further load-more requests.
                        nextPageToken = result.getNextPageToken();
                        ArrayList<VideoBean> videoBeans = VideoBean.getListFromResource(result);
                        // An empty page marks the end: hasMore is cleared and a toast tells the
                        // user there are no more videos.
                        if (videoBeans.size() > 0) {
                            videoList.addAll(videoBeans);
                        } else {
                            adapter.setHasMore(false);
                            Toast.makeText(getContext(), getContext().getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                        }
                        adapter.setLoading(false);
                        adapter.refresh();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
