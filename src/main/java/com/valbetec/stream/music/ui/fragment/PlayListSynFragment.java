/*
 * Lists the signed-in user's own playlists, fetched 10 per page with a Bearer access token, in a
 * one-column grid backed by a PlayListOwnerAdapter and a DataHelper on "db.sqlite". onViewCreated
 * builds the adapter over the shared playLists list and fetches the first page when the token is
 * non-empty. The adapter's load-more listener fetches later pages while nextPageToken is set. Both
 * callback classes parse the JSON reply into PlayList objects, append them to playLists and update
 * nextPageToken. onDestroyView closes the database, tells the OnSyncClosedListener and drops the
 * views.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsSwipeBackFragment;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.ui.adapter.PlayListOwnerAdapter;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.view.SpacingItemDecoration;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayListSynFragment extends AbsSwipeBackFragment {
    @BindView(R.id.rv_playlist_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.playlist_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    private DataHelper dataHelper;
    private ArrayList<PlayList> playLists;
    private PlayListOwnerAdapter adapter;
    /**
     * Starts as null, so the first request asks for the first page. A reply without a token sets
     * it back to null.
     */
    private String nextPageToken;
    /**
     * Set only through newInstance or setAccessToken, and not kept in a saved state bundle. With a
     * null or empty token, onViewCreated does not fetch.
     */
    private String accessToken;
    private OnSyncClosedListener syncListener;
    /**
     * Set in onViewCreated and cleared in onDestroyView, when loadingView is also nulled.
     * Callbacks check it before touching loadingView.
     */
    private PlayListSynFragment activeFragment;

    public static PlayListSynFragment newInstance(String accessToken) {
        PlayListSynFragment fragment = new PlayListSynFragment();
        fragment.setAccessToken(accessToken);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_syn_playlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activeFragment = this;
        toolbar.setTitle(getString(R.string.playlist_sync_title));
        setupBackNavigation(toolbar);
        dataHelper = new DataHelper(getContext(), "db.sqlite");
        playLists = new ArrayList<PlayList>();
        adapter = new PlayListOwnerAdapter(getContext());
        adapter.setPlayLists(playLists);
        // Animation starts off and is turned on by the first scroll. Items then animate for 300 ms
        // with an overshoot tension of 0.5.
        adapter.setAnimationEnabled(false);
        adapter.setAnimateOnlyOnce(false);
        adapter.setDuration(300);
        adapter.setInterpolator(new OvershootInterpolator(0.5f));
        adapter.setDataHelper(dataHelper);
        // A span count of 1 gives a single column.
        playListVideo.setLayoutManager(new GridLayoutManager(getContext(), 1));
        playListVideo.addItemDecoration(new SpacingItemDecoration(2));
        playListVideo.setAdapter(adapter);
        RecyclerViewHelper.setUp(playListVideo, 0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        loadingView.setLayoutParams(lp);
        // The loading view stays hidden until a request's onBefore shows it.
        loadingView.setVisibility(View.GONE);
        loadingView.hideLoading();
        if (accessToken != null && !accessToken.isEmpty()) {
            loadSyncData();
        }
        adapter.setOnLoadMoreListener(new PlayListOwnerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no token the last page has been reached, so nothing is fetched.
                if (nextPageToken != null) {
                    // loadNextPage runs 10 ms later from a message posted on the loading view,
                    // outside the adapter's call.
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    }, 10);

                }
            }
        });
        playListVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null && !adapter.isAnimationEnabled()) {
                    adapter.setAnimationEnabled(true);
                }
            }
        });
    }

    public void loadSyncData() {
        Log.e("Imo", "LoadData");
        OkHttpUtils
                .get()
                .url(AppUtils.buildMyPlaylistsUrl(10, nextPageToken))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new SyncPlayListCallback());
    }

    /**
     * Sends the same request as loadSyncData, but through the callback that does not log.
     */
    public void loadNextPage() {
        OkHttpUtils
                .get()
                .url(AppUtils.buildMyPlaylistsUrl(10, nextPageToken))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new SilentPlayListCallback());
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public OnSyncClosedListener getSyncListener() {
        return syncListener;
    }

    public void setSyncListener(OnSyncClosedListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is told after the list view has been dropped but before the database is
        // closed. Any error from close is ignored.
        playListVideo = null;
        // let the owner know this screen is going away
        if (syncListener != null) {
            syncListener.onSyncClosed();
        }
        toolbar = null;
        if (dataHelper != null) {
            try {
                dataHelper.close();
            } catch (Exception e) {

            }
        }
        // Any callback that arrives after this sees activeFragment as null and leaves the nulled
        // loadingView alone.
        activeFragment = null;
        loadingView = null;
    }

    /**
     * Told from onDestroyView, when the screen goes away.
     */
    public interface OnSyncClosedListener {
        void onSyncClosed();
    }

    /**
     * Handles the first-page reply: it shows the loading view around the request and logs any
     * failure.
     */
    class SyncPlayListCallback extends StringCallback {

        @Override
        public void onResponse(Object response, int id) {
            parsePlayLists((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (activeFragment != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (activeFragment != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("Imo", "Load Error" + e.getMessage());
        }

        public void
        parsePlayLists(String response, int id) {
            // An empty reply leaves nextPageToken and the list unchanged and skips the adapter
            // update.
            if (response == null || response.isEmpty()) {
                return;
            }
            Log.e("Imo", "SyncData " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A page without a token is the last, so load-more asks for nothing after it.
                if (jsonObject.has("nextPageToken")) {
                    nextPageToken = jsonObject.getString("nextPageToken");
                } else {
                    nextPageToken = null;
                }
                // A reply without "items" throws into the catch. By then the token has already
                // been updated, and the adapter below is still refreshed.
                JSONArray items = jsonObject.getJSONArray("items");
                if (items != null && items.length() > 0) {
                    // Each item gives its id, snippet title and description, and the medium
                    // thumbnail URL. If a later item lacks a field, the items before it stay
                    // appended.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        PlayList playList = new PlayList();
                        playList.setPlaylistId(item.getString("id"));
                        playList.setDescription(item.getJSONObject("snippet").getString("description"));
                        playList.setTitle(item.getJSONObject("snippet").getString("title"));
                        playList.setThumbnail(item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                        playLists.add(playList);
                    }
                }
            } catch (Exception e) {
                Log.e("Imo", "CallBack " + e.getMessage());
            }
            Log.e("Imo", "Sync Data size" + playLists.size());
            // Passes the same list again and ends the adapter's loading state, so load-more can
            // fire for the next page.
            adapter.setPlayLists(playLists);
            adapter.finishLoading();
        }


    }

    /**
     * Handles the later pages. Like the first-page callback it shows the loading view, but its
     * errors are neither logged nor shown.
     */
    class SilentPlayListCallback extends StringCallback {

        @Override
        public void onResponse(Object response, int id) {
            parsePlayLists((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (activeFragment != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (activeFragment != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        public void parsePlayLists(String response, int id) {
            if (response == null || response.isEmpty()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The last page has no token, so load-more stops after it instead of asking again.
                if (jsonObject.has("nextPageToken")) {
                    nextPageToken = jsonObject.getString("nextPageToken");
                } else {
                    nextPageToken = null;
                }
                JSONArray items = jsonObject.getJSONArray("items");
                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        PlayList playList = new PlayList();
                        playList.setPlaylistId(item.getString("id"));
                        playList.setDescription(item.getJSONObject("snippet").getString("description"));
                        playList.setTitle(item.getJSONObject("snippet").getString("title"));
                        playList.setThumbnail(item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                        playLists.add(playList);
                    }
                }
            } catch (Exception e) {
            }
            // Animation is switched off before the refresh. The scroll listener turns it back on
            // at the next scroll.
            adapter.setAnimationEnabled(false);
            adapter.setPlayLists(playLists);
            adapter.finishLoading();
        }

    }

}
