/*
 * Shows a numbered list of chart videos read from a JSON file in Firebase Storage, and starts
 * playback of the list when a row is tapped. onViewCreated builds the adapter over an empty items
 * list and calls loadTopChart if the device reports a connection; if not, the error layout is
 * shown, and its retry button calls loadTopChart. loadTopChart downloads the file asynchronously,
 * turns each array entry into a VideoBean and hands the list to the adapter. The self field is set
 * while the fragment lives and cleared in onDestroy, and both download callbacks check it before
 * touching views.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.ChartVideoAdapter2;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.view.SpacingItemDecoration;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.util.ArrayList;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingTopChartFragment extends SupportFragment {

    /**
     * Non-null from onViewCreated until onDestroy; the asynchronous callbacks use it to tell
     * whether the fragment is still alive.
     */
    private TrendingTopChartFragment self;
    private ChartVideoAdapter2 adapter;
    @BindView(R.id.lv_discovery_list)
    RecyclerView listView;
    @BindView(R.id.loading_view)
    LoadingView loadView;
    @BindView(R.id.ly_internet_error)
    LinearLayout errorLayout;
    private String locale;
    /**
     * Typed as Object rather than VideoBean, so the click handler filters entries by class before
     * playback.
     */
    private ArrayList<Object> items;


    public static TrendingTopChartFragment newInstance() {
        Bundle args = new Bundle();
        TrendingTopChartFragment fragment = new TrendingTopChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_top_chart, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        self = this;
        locale = Locale.getDefault().toString();
        adapter = new ChartVideoAdapter2(getContext());
        // Asks the adapter to show each row's index.
        adapter.setShowIndex(true);
        items = new ArrayList<>();
        adapter.replaceVideos(items);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new SpacingItemDecoration(2));
        listView.setAdapter(adapter);
        // Builds the playback list only from entries whose class is exactly VideoBean, since the
        // class names must match. The tapped position refers to the adapter's list and lines up
        // with datas because loadTopChart adds only VideoBeans.
        adapter.setOnItemClickListener((videoBeans, position) -> {
            ArrayList<VideoBean> datas = new ArrayList<>();
            for (int i = 0; i < videoBeans.size(); i++) {
                if (videoBeans.get(i).getClass().toString().equals(VideoBean.class.toString())) {
                    datas.add((VideoBean) videoBeans.get(i));
                }
            }
            PlayBackService.startPlayback(getContext(),
                    getString(R.string.trending_playlist), datas, position);
        });
        adapter.setOnMenuActionListener((item, position) -> item.getItemId());

        // When offline, no download is attempted, and the retry button in the error layout is the
        // way to load later.
        boolean isOnline = AppUtils.isNetworkConnected(getContext());
        if (isOnline) {
            //Load videos
            loadTopChart();
        } else {
            //Failed
            errorLayout.setVisibility(View.VISIBLE);
        }
        RecyclerViewHelper.setUp(listView, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing self lets download callbacks that arrive late see that the fragment is gone and
        // skip their view updates.
        self = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.retry_connect)
    public void onViewClicked() {
        errorLayout.setVisibility(View.GONE);
        loadTopChart();

    }

    private void loadTopChart() {
        // Builds the object name top_en.json, which is looked up under the storage root.
        String db = "top_";
        db += "en";
        db += ".json";
        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(db);
        loadView.showLoading();
        // Accepts at most 1024 * 1024 bytes (1 MiB); a larger file makes the download fail, and
        // the failure listener runs instead.
        storageRef.getBytes(1024 * 1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                if (self != null) {
                    loadView.hideLoading();
                    errorLayout.setVisibility(View.GONE);
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String json = new String(bytes);
                    // An empty body leaves both the list and the adapter unchanged.
                    if (json != null && !json.isEmpty()) {
                        try {
                            // Clearing first makes a retry replace the list instead of appending
                            // to it. If parsing stops partway, the entries read so far are still
                            // shown, with the failure message.
                            items.clear();
                            JSONArray trendings = new JSONArray(json);
                            for (int i = 0; i < trendings.length(); i++) {
                                JSONObject obj = trendings.getJSONObject(i);
                                // Duration is fixed at 00:00 and the last argument at 0L because
                                // neither is read from the JSON; an entry missing any of the six
                                // keys read here throws and ends the loop.
                                VideoBean video = new VideoBean(
                                        obj.getString("videoId"),
                                        obj.getString("title"),
                                        obj.getString("description"),
                                        obj.getString("thumbnails1"),
                                        obj.getString("channelTitle"),
                                        "00:00",
                                        obj.getString("publishedAt"),
                                        0L);
                                items.add(video);
                            }
                        } catch (Exception e) {
                            // Every parse error lands here, including a body that is not a JSON
                            // array.
                            loadView.showFailed();
                        }
                        // Runs whether or not parsing failed, so the adapter gets whatever items
                        // were read, even none.
                        adapter.replaceVideos(items);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Covers download failures, including a file over the size limit; only the loading
                // view reports them.
                if (self != null) {
                    loadView.setVisibility(View.GONE);
                    loadView.showFailed();
                }
            }
        });
    }

}
