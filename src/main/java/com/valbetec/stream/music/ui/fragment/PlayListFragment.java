/*
 * Shows the videos of one playlist in a swipe-back fragment. onViewCreated sets up the toolbar,
 * the header image and a TrendVideoAdapter over the shared videoList, then requests the first page
 * of playlist items for region "VN", 25 at a time. Further pages are requested when the adapter's
 * load-more listener fires while a nextPageToken is known. Each callback appends the parsed
 * VideoBeans to videoList and tells the adapter. A tap sends the list's VideoBean entries and the
 * tapped position to PlayBackService. Id, title and genre come from a factory and are kept in the
 * saved state bundle, with genre stored as JSON.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.valbetec.stream.music.model.PlayListVideo;
import com.valbetec.stream.music.model.genre.Genres;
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

public class PlayListFragment extends AbsSwipeBackFragment {
    @BindView(R.id.rv_playlist_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.playlist_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_genres_thumb_toolbar)
    protected ImageView thumb;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    /**
     * Sent with every page request and passed to playback. It is null after onDestroy.
     */
    private String playListId;
    private String title;
    private Genres.GenresBean genre;
    private TrendVideoAdapter playListAdapter;
    /**
     * The same list object the adapter shows. While a later page loads, its last entry is a
     * placeholder VideoBean built from "load".
     */
    private ArrayList<Object> videoList;
    /**
     * Set to pretty printing with nulls serialized. Each next-page request builds a fresh Gson
     * from it.
     */
    private GsonBuilder gsonBuilder;
    /**
     * Only the first successful first-page response sets this, and only if it is still null. Each
     * later page replaces it, and null stops load-more.
     */
    private String nextPageToken;
    private Gson gson;

    /**
     * Every factory sets the playlist id, and title or genre are set only by their own factory.
     * The arguments bundle stays empty; the fields are kept in the saved state for a recreation.
     */
    public static PlayListFragment newInstanceForPlayList(String id) {
        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(id);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static PlayListFragment newInstanceWithTitle(String id, String title) {
        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(id);
        fragment.setTitle(title);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static PlayListFragment newInstanceForGenre(Genres.GenresBean genre) {
        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(genre.getPlayListId());
        fragment.setGenre(genre);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_playlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An explicit title wins, then the genre's title, then the fixed text. For example, a
        // fragment from newInstanceForGenre shows its genre title.
        toolbar.setTitle(title == null ? genre != null ? genre.getGenreTitle() : "Play List Videos" : title);
        setupBackNavigation(toolbar);
        setupToolbarMenu(toolbar);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        // The margin is in pixels: half the screen width minus 48. A screen 1080 wide gives a left
        // margin of 492.
        lp.setMargins(AppUtils.getScreenWidth(getContext()) / 2 - 48, 0, 0, 0);
        loadingView.setLayoutParams(lp);
        if (genre != null) {
            // The genre's thumb is the name of a raw resource, looked up by identifier in this
            // app's package. The error drawable is used both as the placeholder and on failure.
            Picasso.get().load(getContext().getResources().getIdentifier(genre.getThumb(), "raw", getContext().getPackageName())).placeholder(R.drawable.error).error(R.drawable.error).into(thumb);
        }
        playListAdapter = new TrendVideoAdapter(getContext());
        videoList = new ArrayList<Object>();
        // The adapter keeps this same list, so later addAll calls on videoList show after a notify
        // without setting the list again.
        playListAdapter.setVideos(videoList);
        gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting().serializeNulls();
        gson = gsonBuilder.create();
        playListVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        playListAdapter.setOnItemClickListener((videos, position) -> {
            ArrayList<VideoBean> videoBeans = new ArrayList<VideoBean>();
            for (int i = 0; i < videos.size(); i++) {
                // Classes are compared by their toString text, so only entries whose class is
                // exactly VideoBean pass. The load placeholder passes too, since it is a
                // VideoBean.
                if (videos.get(i).getClass().toString().equals(VideoBean.class.toString())) {
                    videoBeans.add((VideoBean) videos.get(i));
                }
            }

            // The position given is the tapped index in the adapter's full list.
            PlayBackService.startPlayback(getContext(), playListId, videoBeans, position);
        });
        // The page arrives later through the callback, after the adapter below has been attached.
        loadFirstPage();
        playListVideo.setAdapter(playListAdapter);
        playListAdapter.setOnLoadMoreListener(() -> {
            // With no token there is no further page, so load-more does nothing.
            if (nextPageToken != null) {
                // Posting runs loadNextPage after the RecyclerView's current pass, so its insert
                // and notify do not happen inside the adapter's own callback.
                playListVideo.post(() -> {
                    loadNextPage();
                });
            }
        });
        playListVideo.addOnScrollListener(new LoadMoreScrollListener());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state the fields keep the values a factory set. With saved state they are
        // read back from the bundle.
        if (savedInstanceState != null) {
            playListId = savedInstanceState.getString("playListId");
            title = savedInstanceState.getString("title");
            // A null genre was saved as the JSON text "null", which Gson reads back as null.
            genre = new Gson().fromJson(savedInstanceState.getString("genre"), Genres.GenresBean.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("playListId", playListId);
        outState.putString("title", title);
        // Gson turns a null genre into "null", so the key is always written.
        outState.putString("genre", new Gson().toJson(genre));
    }

    public void setGenre(Genres.GenresBean genre) {
        this.genre = genre;
    }

    public void setPlayListId(String id) {
        this.playListId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void loadFirstPage() {
        // The first page has no page token. Region and page size stay the same for every page.
        OkHttpUtils.get()
                .url(AppUtils.buildPlaylistItemsByRegionUrl(playListId, "VN", 25, null))
                .build()
                .execute(new GsonCallback(gson, PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleFirstPage((PlayListVideo) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // View fields are nulled in onDestroy, so a callback that arrives later
                        // must check them before use.
                        if (loadingView != null) {
                            loadingView.showLoading();
                        }
                        super.onBefore(request, id);
                    }

                    public void handleFirstPage(PlayListVideo playList, int id) {
                        if (playList != null) {
                            // A retried first page does not overwrite a token that is already set.
                            if (nextPageToken == null) {
                                nextPageToken = playList.getNextPageToken();
                            }
                            ArrayList<VideoBean> newList = VideoBean.getListFromResource(playList);

                            if (newList != null && videoList != null) {
                                videoList.addAll(newList);
                            }
                            // Called even when newList is null, so the adapter redraws whatever
                            // videoList already holds.
                            playListAdapter.notifyDataSetChanged();
                            // Without a genre image, the header shows the first video's thumbnail.
                            // An empty page leaves the header unchanged.
                            if (genre == null && thumb != null) {
                                if (newList != null && newList.size() > 0) {
                                    Picasso.get().load(newList.get(0).getVideoThumb()).placeholder(R.drawable.error).error(R.drawable.error).into(thumb);
                                }
                            }
                        }
                        // The list is shown and the spinner hidden whether or not a playlist was
                        // parsed.
                        if (playListVideo != null) {
                            playListVideo.setVisibility(View.VISIBLE);
                        }
                        if (loadingView != null) {
                            loadingView.hideLoading();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingView != null) {
                            loadingView.showFailed();
                            // a tap on the failure asks for the first page again
                            loadingView.setOnClickListener(v -> loadFirstPage());
                        }
                        super.onError(call, e, id);

                    }
                });
    }

    private void loadNextPage() {
        // The placeholder is added at the end and shown at once. Both the response and the error
        // path remove the last entry to drop it again.
        videoList.add(new VideoBean("load"));
        playListAdapter.notifyItemInserted(videoList.size() - 1);
        // This uses the token from the last page. A new Gson is built from gsonBuilder because the
        // gson field may already be null.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(playListId, "VN", 25, nextPageToken)).build().execute(new GsonCallback(gsonBuilder.create(), PlayListVideo.class) {
            @Override
            public void onResponse(Object response, int id) {
                handleNextPage((PlayListVideo) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The placeholder was the last entry, so removing the last index undoes the insert
                // above.
                videoList.remove(videoList.size() - 1);
                playListAdapter.setLoading(false);
                playListAdapter.refresh();
            }

            public void handleNextPage(PlayListVideo playList, int id) {
                if (playList != null) {
                    if (videoList != null) {
                        videoList.remove(videoList.size() - 1);
                    }
                    // The token may become null here, which stops any further load-more.
                    nextPageToken = playList.getNextPageToken();
                    ArrayList<VideoBean> newList = VideoBean.getListFromResource(playList);
                    // An empty page marks the adapter as having no more items and shows a toast.
                    // The old token was still replaced above.
                    if (newList.size() > 0) {
                        videoList.addAll(newList);
                    } else {
                        playListAdapter.setHasMore(false);
                        Toast.makeText(getContext(), getContext().getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                    }
                    // Clears the adapter's loading flag and refreshes after both outcomes, so the
                    // new rows or the removed placeholder are drawn.
                    playListAdapter.setLoading(false);
                    playListAdapter.refresh();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the views and state. Callbacks check the view fields for null, and loadNextPage
        // relies on gsonBuilder, which is null from here on.
        playListVideo = null;
        toolbar = null;
        collapsingToolbarLayout = null;
        thumb = null;
        loadingView = null;
        playListId = null;
        title = null;
        genre = null;
        gsonBuilder = null;
        gson = null;
        super.onDestroy();
    }

    /**
     * Any scroll turns the adapter's item animation on if it is off.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Animation stays on once turned on, because nothing in this fragment turns it off
            // again.
            if (playListAdapter != null && !playListAdapter.isAnimationEnabled()) {
                playListAdapter.setAnimationEnabled(true);
            }
        }
    }
}
