/*
 * Loads the trending playlist's videos into a list and starts playback from whichever item is
 * tapped. The first load runs in onViewCreated only when a network connection exists; otherwise
 * the error layout shows. The retry button clears the error and loads again. loadTrend shows the
 * spinner and parses the reply into PlayListVideo. Its callbacks touch the views only while
 * listView is non-null, because onDestroyView clears it.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import callback.GsonCallback;

import com.google.gson.Gson;
import com.valbetec.stream.music.model.PlayListVideo;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.ChartVideoAdapter2;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.view.SpacingItemDecoration;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Call;

/**
 * The videos of the trending playlist (R.string.trending_playlist). Tapping one plays the list
 * from there. Offline, or when the load fails, the error layout shows and its retry reloads.
 */
public class TrendingTopTrendFragment extends SupportFragment {

    /**
     * Nulled in onDestroyView. The load callbacks check it to tell whether the views still exist.
     */
    private RecyclerView listView;
    private LoadingView loadView;
    private LinearLayout errorLayout;
    private ChartVideoAdapter2 adapter;

    public static TrendingTopTrendFragment newInstance() {
        Bundle args = new Bundle();
        TrendingTopTrendFragment fragment = new TrendingTopTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_top_chart, container, false);
        listView = rootView.findViewById(R.id.lv_discovery_list);
        loadView = rootView.findViewById(R.id.loading_view);
        errorLayout = rootView.findViewById(R.id.ly_internet_error);
        // Retry hides the error first, so a second failure shows it again freshly.
        rootView.findViewById(R.id.retry_connect).setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            loadTrend();
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built each time the view is created, so a recreated view starts empty until its own load
        // returns.
        adapter = new ChartVideoAdapter2(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new SpacingItemDecoration(2));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((videos, position) -> {
            ArrayList<VideoBean> datas = new ArrayList<>();
            // The click hands back untyped items, and startPlayback needs an ArrayList of
            // VideoBean, so each item is cast and copied.
            for (Object video : videos) {
                datas.add((VideoBean) video);
            }
            // The playlist id string becomes the queue's list key, and the tapped position becomes
            // the starting index.
            PlayBackService.startPlayback(getContext(), getString(R.string.trending_playlist), datas, position);
        });
        // Only this first load checks connectivity up front. A failed request reaches the same
        // error layout through onError.
        if (AppUtils.isNetworkConnected(getContext())) {
            loadTrend();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this is null, replies that arrive later skip all view updates.
        listView = null;
    }

    private void loadTrend() {
        loadView.showLoading();
        String url = AppUtils.buildPlaylistItemsByRegionUrl(getString(R.string.trending_playlist), null, 50, null);
        OkHttpUtils.get().url(url).build().execute(new GsonCallback(new Gson(), PlayListVideo.class) {
            @Override
            public void onResponse(Object response, int id) {
                if (listView != null) {
                    loadView.hideLoading();
                    // The parsed items replace the adapter's list wholesale, so a retry does not
                    // duplicate entries.
                    adapter.replaceVideos(new ArrayList<>(VideoBean.getListFromResource((PlayListVideo) response)));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first, then the spinner gives way to the
                // error layout.
                super.onError(call, e, id);
                if (listView != null) {
                    loadView.hideLoading();
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
