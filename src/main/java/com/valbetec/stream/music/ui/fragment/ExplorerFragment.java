/*
 * Builds the explore tab: a vertically scrolling page of horizontal rows, with genres read
 * synchronously from a bundled JSON asset and six video playlists fetched over HTTP, plus a
 * looping banner and three native ad slots. onViewCreated gives every row adapter an empty list
 * that the fragment owns, and loadPlaylists then refills those same lists in place as each
 * response arrives. The Korean response also builds the banner and starts loading ads. Loaded ads
 * fill the ad views and the banner, and are shown or hidden by playback-service state and by a
 * broadcast. Item taps start playback in the row's playlist, and "more" labels open full playlist
 * screens.
 */
package com.valbetec.stream.music.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.GsonCallback;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsMainFragment;
import com.valbetec.stream.music.model.PlayListVideo;
import com.valbetec.stream.music.model.genre.Genres;
import com.valbetec.stream.music.model.playlist.PlaylistItem;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.GenresAdapter;
import com.valbetec.stream.music.ui.adapter.HoriVideoAdapter;
import com.valbetec.stream.music.ui.adapter.BannerAdapter;
import com.valbetec.stream.music.ui.adapter.PlaylistAdapter;
import com.valbetec.stream.music.ui.view.AdsViewHori;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.widget.ScrollLayout;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.rd.PageIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lists.ListUtils;
import okhttp3.Call;
import okhttp3.Request;

/**
 * Lifecycle order matters here: views are bound in onCreateView, adapters and lists are wired in
 * onViewCreated before any request is sent, and the ad broadcast receiver lives from onViewCreated
 * to onDestroyView.
 */
public class ExplorerFragment extends AbsMainFragment {

    private static final String TAG2 = "ExplorerFragment";
    @BindView(R.id.tv_recent_list)
    protected TextView textView;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rv_genres_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.rv_top_region)
    RecyclerView topRegionView;
    @BindView(R.id.rv_active)
    RecyclerView activeView;
    @BindView(R.id.rv_top_region_brazil)
    RecyclerView topRegionViewBrazil;
    @BindView(R.id.rv_top_region_korean)
    RecyclerView topRegionViewKorean;
    @BindView(R.id.rv_top_region_uk)
    RecyclerView topRegionViewUK;
    @BindView(R.id.rv_top_region_india)
    RecyclerView topRegionViewIndia;
    /**
     * Created only when the Korean response arrives; addNativeAd calls into it, which works
     * because ad loading starts only after this field is assigned.
     */
    BannerAdapter pagerAdapter;
    private PlaylistAdapter videoAdapter;
    /**
     * Not assigned anywhere in this class.
     */
    private ArrayList<PlaylistItem> playlistItems;
    private ArrayList<VideoBean> activeVideos;
    private HoriVideoAdapter activeAdapter;
    private HoriVideoAdapter ukAdapter;
    @BindView(R.id.viewpager)
    LoopingViewPager viewpager;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.tv_more_genres)
    protected TextView moreGenre;
    @BindView(R.id.tv_more_active)
    protected TextView moreActive;
    @BindView(R.id.tv_more_top_region)
    protected TextView topRegion;
    @BindView(R.id.tv_more_top_region_brazil)
    protected TextView topRegionBrazil;
    @BindView(R.id.tv_more_top_region_korean)
    protected TextView topRegionKorean;
    @BindView(R.id.tv_more_top_region_uk)
    protected TextView topRegionUK;
    @BindView(R.id.tv_more_top_region_india)
    protected TextView topRegionIndia;
    @BindView(R.id.explore_content_layout)
    protected ScrollView exploreContent;
    @BindView(R.id.explore_scroll)
    protected ScrollLayout explore;
    @BindView(R.id.content_view_layout)
    protected LinearLayout contentView;
    private Intent playbackIntent;
    private Gson gson;
    private GenresAdapter genresAdapter;
    private HoriVideoAdapter topRegionAdapter;
    /**
     * Each of these lists is replaced with a new instance in onViewCreated and handed to its
     * adapter there; response callbacks then clear and refill that same instance rather than
     * assigning a new one.
     */
    private ArrayList<Genres.GenresBean> genres = new ArrayList<>();
    private ArrayList<VideoBean> topRegionVideos = new ArrayList<>();
    private HoriVideoAdapter brazilAdapter;
    private HoriVideoAdapter indiaAdapter;
    private HoriVideoAdapter koreanAdapter;
    private ArrayList<VideoBean> brazilVideos = new ArrayList<>();
    private ArrayList<VideoBean> indiaVideos = new ArrayList<>();
    private ArrayList<VideoBean> koreanVideos = new ArrayList<>();
    private ArrayList<VideoBean> ukVideos = new ArrayList<>();
    /**
     * Loaded ads in arrival order. Its size decides which ad view receives a new ad, and it gates
     * setAdsVisibility, which does nothing while the list is empty.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    @BindView(R.id.native_ads_1)
    AdsViewHori nativeAds1;
    @BindView(R.id.native_ads_2)
    AdsViewHori nativeAds2;
    @BindView(R.id.native_ads_3)
    AdsViewHori nativeAds3;
    /**
     * Kept in a field so that onDestroyView unregisters exactly the instance registered for the
     * current view.
     */
    private BroadcastReceiver adsVisibilityReceiver;
    private GsonBuilder gsonBuilder;

    /**
     * Passes an empty arguments bundle; the fragment needs no launch parameters.
     */
    public static ExplorerFragment newInstance() {

        Bundle args = new Bundle();

        ExplorerFragment fragment = new ExplorerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.view_fragment_explorer, container, false);
        // Must run before any @BindView field is touched; onViewCreated and every response
        // callback rely on these views being bound.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Imo", "VM FUCK START");
        toolbar.setTitle(getString(R.string.tab_explorer_title));
        setupToolbarMenu(toolbar);
        playbackIntent = new Intent(getContext(), PlayBackService.class);
        explore.getHelper().setScrollView(exploreContent);

        gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting().serializeNulls();

        genresAdapter = new GenresAdapter(getContext());
        topRegionAdapter = new HoriVideoAdapter(getContext());
        brazilAdapter = new HoriVideoAdapter(getContext());
        koreanAdapter = new HoriVideoAdapter(getContext());
        activeAdapter = new HoriVideoAdapter(getContext());

        // Fresh lists are created on every view creation, so a recreated view starts with empty
        // rows, and each adapter below receives the instance the callbacks will later refill.
        genres = new ArrayList<>();
        topRegionVideos = new ArrayList<>();
        brazilVideos = new ArrayList<>();
        koreanVideos = new ArrayList<>();
        activeVideos = new ArrayList<>();

        topRegionAdapter.setVideos(topRegionVideos);
        brazilAdapter.setVideos(brazilVideos);
        koreanAdapter.setVideos(koreanVideos);

        genresAdapter.setGenres(genres);
        activeAdapter.setVideos(activeVideos);

        topRegionAdapter.setAnimateOnlyOnce(true);
        brazilAdapter.setAnimateOnlyOnce(true);
        genresAdapter.setAnimateOnlyOnce(true);
        activeAdapter.setAnimateOnlyOnce(true);

        recyclerView.setAdapter(genresAdapter);
        topRegionView.setAdapter(topRegionAdapter);
        topRegionViewBrazil.setAdapter(brazilAdapter);
        topRegionViewKorean.setAdapter(koreanAdapter);
        activeView.setAdapter(activeAdapter);

        // Opens the tapped genre as a playlist screen.
        genresAdapter.setItemClickListener((items, pos) -> {
            start(PlayListFragment.newInstanceForGenre(items.get(pos)));
        });
        // Each row's tap listener carries that row's playlist id string, so playback starts in the
        // matching playlist context, for example the top_world_playlist id for the active row.
        activeAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_world_playlist)));
        topRegionAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_region_playlist)));
        brazilAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_region_playlist_brazil)));
        koreanAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_region_playlist_korean)));

        // Every row uses a horizontal, non-reversed linear layout, so its items scroll sideways
        // inside the vertical page.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewHelper.setUp(recyclerView, 1);
        topRegionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topRegionViewBrazil.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topRegionViewKorean.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewHelper.setUp(topRegionView, 1);
        RecyclerViewHelper.setUp(topRegionViewBrazil, 1);
        RecyclerViewHelper.setUp(topRegionViewKorean, 1);
        activeView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewHelper.setUp(activeView, 1);
        // On Click

        moreGenre.setOnClickListener(v -> start(GenreFragment.newInstance()));

        // Each "more" label opens the full playlist screen with the same playlist id its row was
        // fetched with, plus a matching title string.
        topRegion.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_region_playlist), getString(R.string.top_region_title))));
        topRegionBrazil.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_region_playlist_brazil), getString(R.string.top_region_title_brazil))));
        topRegionKorean.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_region_playlist_korean), getString(R.string.top_region_title_korean))));
        moreActive.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_world_playlist), getString(R.string.top_world_title))));

        // The UK and India rows repeat the same setup sequence as the rows above: adapter, owned
        // list, tap listener, horizontal layout and "more" label.
        ukAdapter = new HoriVideoAdapter(getContext());
        ukVideos = new ArrayList<>();
        ukAdapter.setVideos(ukVideos);
        ukAdapter.setAnimateOnlyOnce(true);
        topRegionViewUK.setAdapter(ukAdapter);
        ukAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_region_playlist_uk)));
        topRegionViewUK.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewHelper.setUp(topRegionViewUK, 1);
        topRegionUK.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_region_playlist_uk), getString(R.string.top_region_title_uk))));

        indiaAdapter = new HoriVideoAdapter(getContext());
        indiaVideos = new ArrayList<>();
        indiaAdapter.setVideos(indiaVideos);
        indiaAdapter.setAnimateOnlyOnce(true);
        topRegionViewIndia.setAdapter(indiaAdapter);
        indiaAdapter.setItemClickListener(createPlaylistClickListener(getString(R.string.top_region_playlist_india)));
        topRegionViewIndia.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewHelper.setUp(topRegionViewIndia, 1);
        topRegionIndia.setOnClickListener(v -> start(PlayListFragment.newInstanceWithTitle(getString(R.string.top_region_playlist_india), getString(R.string.top_region_title_india))));

        // The looping pager reports scroll progress and page changes, and both are forwarded so
        // the indicator dots track the pager as it wraps around.
        viewpager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int progress, float positionOffset) {
                indicator.setProgress(progress, positionOffset);
            }

            @Override
            public void onIndicatorPageChange(int position) {
                indicator.setSelection(position);
            }
        });
        // Must come after all adapters and lists are wired, because the response callbacks write
        // into those lists and adapters.
        loadPlaylists();
        registerAdsVisibilityReceiver();
    }

    private void registerAdsVisibilityReceiver() {
        adsVisibilityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra reads as 0 and hides the ads, and any non-zero
                // value shows them; for example, an extra of 1 yields VISIBLE.
                if (intent.getIntExtra("BROAD_CAST", 0) == 0) {
                    setAdsVisibility(View.GONE);
                } else {
                    setAdsVisibility(View.VISIBLE);
                }
            }
        };
        // Throws if the fragment is not attached. The receiver is unregistered in onDestroyView.
        Objects.requireNonNull(getContext()).registerReceiver(adsVisibilityReceiver, new IntentFilter("BROAD_CAST"));
    }

    /**
     * Does nothing until at least one ad has been added, so a broadcast that arrives before the
     * first ad loads is dropped, and the ad views keep whatever visibility the layout gives them.
     */
    private void setAdsVisibility(int visibility) {
        if (nativeAds.size() > 0) {
            nativeAds1.setVisibility(visibility);
            nativeAds2.setVisibility(visibility);
            nativeAds3.setVisibility(visibility);
        }
    }

    /**
     * Loads the genres synchronously, then fires six asynchronous GET requests, each with a URL
     * built by AppUtils from a playlist id resource and a region code resource. It also reruns
     * from the failure view's click listener, which clears and reloads the genres and sends every
     * request again.
     */
    private void loadPlaylists() {
        Log.e("Imo", "VM FUCK 001");
        gson = new Gson();
        String text = null;
        // getContext is null once the fragment is detached; text then stays null and the genre
        // list keeps its current contents.
        if (getContext() != null) {
            text = AppUtils.readAssetText(getContext().getResources(), "genres.json");
        }
        Log.e("Imo", "VM FUCK 002");
        if (text != null) {
            // Parses the asset into a Genres object and copies its genre beans into the list the
            // genres adapter already holds.
            Genres genres = gson.fromJson(text, Genres.class);
            List<Genres.GenresBean> genresBeans = genres.getGenres();
            Log.e("Imo", "VM FUCK 003 -> " + genresBeans.size());
            // Runs synchronously inside onViewCreated. The genres land in the list given to
            // setGenres before the first layout; a rerun replaces them.
            this.genres.clear();
            this.genres.addAll(genresBeans);
        }
        Log.e("Imo", "After get genres");

        // The top-region row uses the default region code resource, the same one the world request
        // uses below.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_region_playlist), getString(R.string.region_code), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    // Only this first request shows the loading view. Only the world request hides
                    // it, when its answer arrives, whether or not the other requests have finished.
                    @Override
                    public void onBefore(Request request, int id) {
                        loadingView.showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback was built with PlayListVideo.class, and the parsed response
                        // is cast to that type before it is handled.
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        // Responses can arrive after the fragment has left its activity; without
                        // this guard, getContext would be null for the toast, and the adapters
                        // would be updated for views that are gone.
                        if (isAdded()) {
                            if (response != null) {
                                Log.e("Imo", "VM FUCK 01 Before");
                                List<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                // Replaces the contents of the list already handed to the adapter,
                                // then passes it again so the row refreshes.
                                topRegionVideos.clear();
                                topRegionVideos.addAll(playListVideosList);
                                topRegionAdapter.setVideos(topRegionVideos);
                                Log.e("Imo", "VM FUCK 01");
                            } else {
                                // A null response leaves the row's list unchanged and only shows
                                // the toast.
                                Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                });
        // Same pattern as the top-region request but with no onBefore override, so it never
        // touches the loading view.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_region_playlist_brazil), getString(R.string.region_code_brazil), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        if (isAdded()) {
                            if (response != null) {
                                Log.e("Imo", "VM FUCK 02 - Before");
                                List<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                brazilVideos.clear();
                                brazilVideos.addAll(playListVideosList);
                                brazilAdapter.setVideos(brazilVideos);
                                Log.e("Imo", "VM FUCK 02");

                            } else {
                                Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

        // Besides filling its row, this response drives the banner pager and the ad loading.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_region_playlist_korean), getString(R.string.region_code_korean), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        if (isAdded()) {
                            if (response != null) {
                                Log.e("Imo", "VM FUCK 03 - Before");
                                // Declared as ArrayList because the same list is converted into
                                // banner items below.
                                ArrayList<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                koreanVideos.clear();
                                koreanVideos.addAll(playListVideosList);
                                koreanAdapter.setVideos(koreanVideos);
                                // Each successful response creates a new banner adapter, so any ad
                                // already given to the previous adapter is not carried over.
                                pagerAdapter = new BannerAdapter(getContext(), ListUtils.toBannerList(playListVideosList), true);
                                viewpager.setAdapter(pagerAdapter);
                                // The indicator count is taken from a second conversion of the
                                // same video list, so it matches the number of banner pages handed
                                // to the pager.
                                indicator.setCount(ListUtils.toBannerList(playListVideosList).size());
                                // Ads load only from here, after pagerAdapter has been assigned;
                                // every successful Korean response, including one from a retry,
                                // starts another ad-loading chain.
                                loadNativeAds();
                                Log.e("Imo", "VM FUCK 03");
                            } else {
                                Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        // UK row, same pattern as the other region requests, with its own region code resource.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_region_playlist_uk), getString(R.string.region_code_uk), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        if (isAdded()) {
                            if (response != null) {
                                Log.e("Imo", "VM FUCK 04 - Before");
                                List<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                ukVideos.clear();
                                ukVideos.addAll(playListVideosList);
                                ukAdapter.setVideos(ukVideos);
                                Log.e("Imo", "VM FUCK 04");
                            } else {
                                Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

        // India row, same pattern, with its own region code resource.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_region_playlist_india), getString(R.string.region_code_india), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        if (isAdded()) {
                            if (response != null) {
                                Log.e("Imo", "VM FUCK 05 - Before");
                                List<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                indiaVideos.clear();
                                indiaVideos.addAll(playListVideosList);
                                indiaAdapter.setVideos(indiaVideos);
                                Log.e("Imo", "VM FUCK 05");
                            } else {
                                Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

        // World playlist row, fetched with the default region code; it is the only request that
        // overrides onAfter and onError, so it alone decides when the content appears and when the
        // failure view shows.
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.top_world_playlist), getString(R.string.region_code), 10, null)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((PlayListVideo) response, id);
                    }

                    public void handleResponse(PlayListVideo response, int id) {
                        // Runs before the isAdded check, so the loading view is hidden for any
                        // response, null included, even one that arrives after the fragment has
                        // left its activity.
                        loadingView.hideLoading();
                        if (isAdded()) {
                            if (response != null) {
                                List<VideoBean> playListVideosList = VideoBean.getListFromResource(response);
                                // A null list keeps the previous videos, but the adapter is still
                                // given the list again below.
                                if (playListVideosList != null) {
                                    Log.e("Imo", "VM FUCK 06 - Before");
                                    activeVideos.clear();
                                    activeVideos.addAll(playListVideosList);
                                    Log.e("Imo", "VM FUCK 06");
                                }
                                activeAdapter.setVideos(activeVideos);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // Reveals the content layout when the world request finishes; the other
                        // rows may still be empty and fill in as their own responses arrive.
                        contentView.setVisibility(View.VISIBLE);
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // show the failure; a tap on it runs all requests again
                        loadingView.showFailed();
                        loadingView.setOnClickListener(v -> loadPlaylists());
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * Returns a listener that captures the playlist id. On a tap it passes the row's video list
     * and the tapped index to PlayBackService.startPlayback, reading getContext at tap time rather
     * than when the listener is created.
     */
    private HoriVideoAdapter.VideoClickListener createPlaylistClickListener(String playlistType) {
        return (playListVideos, index) -> PlayBackService.startPlayback(getContext(), playlistType, playListVideos, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated. Each new view registers a fresh receiver,
        // so the unregistration has to happen once per view, not in onDestroy.
        Objects.requireNonNull(getContext()).unregisterReceiver(adsVisibilityReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed; onPause stops it again.
        viewpager.resumeAutoScroll();
    }

    @Override
    public void onPause() {

        super.onPause();
        viewpager.pauseAutoScroll();
    }

    /**
     * Sends one native ad request per call; the listener chains a further request while fewer than
     * three ads are held. An IllegalStateException from creating or loading the ad is printed and
     * ends this chain.
     */
    private void loadNativeAds() {
        if (getContext() != null) {
            try {
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                NativeAd nativeAd = new NativeAd(getContext(), getString(R.string.fan_native));
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The count is checked before the new ad is added. Traced from empty: 0
                        // requests another and becomes 1, 1 requests another and becomes 2, 2
                        // requests another and becomes 3, and the next load sees 3, requests
                        // nothing, and becomes 4.
                        if (nativeAds.size() < 3) {
                            loadNativeAds();
                        }
                        addNativeAd(nativeAd);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e("Imo", error.getErrorMessage());
                        // A failed load sends one more request for as long as fewer than three ads
                        // are held, so the failures keep retrying until enough ads have loaded.
                        if (nativeAds.size() < 3) {
                            loadNativeAds();
                        }
                    }
                });
                nativeAd.loadAd();
            }catch (IllegalStateException exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Called once for each loaded ad, from the ad listener.
     */
    private void addNativeAd(NativeAd nativeAd) {
        nativeAds.add(nativeAd);
        // Only the first ad is handed to the banner adapter; later ads go only to the ad views.
        if (nativeAds.size() == 1) {
            pagerAdapter.setAds(nativeAd);
        }
        // The first ad fills all three views so that none shows empty. The second ad overwrites
        // view 2, and the third overwrites view 3. A fourth or later ad matches no case and is
        // only stored.
        switch (nativeAds.size()) {
            case 1:
                nativeAds1.setData(nativeAd);
                nativeAds2.setData(nativeAd);
                nativeAds3.setData(nativeAd);
                nativeAds3.setData(nativeAd);
                break;
            case 2:
                nativeAds2.setData(nativeAd);
                break;
            case 3:
                nativeAds3.setData(nativeAd);
                break;
        }
        // Ads stay hidden while the playback service runs. The service's broadcast applies the
        // same visibility rule later.
        if (AppUtils.isServiceRunning(getContext(), PlayBackService.class)) {
            setAdsVisibility(View.GONE);
        } else {
            setAdsVisibility(View.VISIBLE);
        }
    }


}
