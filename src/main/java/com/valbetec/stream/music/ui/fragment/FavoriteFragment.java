/*
 * Shows the favorite videos kept in the db.sqlite database as a vertical list and starts playback
 * when one is tapped. onCreateView inflates the layout and binds the views, onViewCreated opens
 * the DataHelper and builds the adapter, and onResume reloads the list so changes made elsewhere
 * appear on return. The DataHelper is shared by onViewCreated, reloadFavorites and onDestroy, so
 * the reload depends on onViewCreated having run first.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsSwipeBackFragment;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.SyncListAdapter;
import com.valbetec.stream.music.ui.adapter.TrendVideoAdapter;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.util.ArrayList;

public class FavoriteFragment extends AbsSwipeBackFragment {

    /**
     * Holds a fresh copy of the favorites list; each reload replaces the list instead of changing
     * it in place.
     */
    private TrendVideoAdapter favoriteAdapter;

    @BindView(R.id.rv_favorite_list)
    protected RecyclerView favoriteList;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;


    /**
     * Opened on db.sqlite in onViewCreated and closed in onDestroy.
     */
    private DataHelper dataHelper;

    private SyncListAdapter syncAdapter;


    /**
     * The arguments bundle is empty, so the fragment needs no setup from its caller.
     */
    public static FavoriteFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_favorite, container, false);
        // Fills favoriteList and toolbar, which onViewCreated uses next.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setTitle(getString(R.string.tab_favorite_video));
        setupBackNavigation(toolbar);
        setupToolbarMenu(toolbar);


        dataHelper = new DataHelper(getContext(), "db.sqlite");
        syncAdapter = new SyncListAdapter(getContext());


        favoriteAdapter = new TrendVideoAdapter(getContext());
        // The database result is copied into a new ArrayList before it reaches the adapter.
        favoriteAdapter.setVideos(new ArrayList<>(dataHelper.getFavoriteVideo()));
        favoriteAdapter.setMode(TrendVideoAdapter.MODE_FAVORITE);
        // Items animate every time they appear, with a duration of 500 and a mild 0.5 overshoot.
        favoriteAdapter.setAnimateOnlyOnce(false);
        favoriteAdapter.setDuration(500);
        favoriteAdapter.setInterpolator(new OvershootInterpolator(0.5f));


        favoriteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        favoriteList.setAdapter(favoriteAdapter);
        RecyclerViewHelper.setUp(favoriteList, 0);


        favoriteAdapter.setOnItemClickListener(new TrendVideoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ArrayList<Object> data, int position) {
                // The adapter's data can mix item types; only entries whose class is exactly
                // VideoBean pass the class-name comparison, so instances of any VideoBean subclass
                // are dropped.
                ArrayList<VideoBean> listVideo = new ArrayList<>();
                for (int it = 0; it < data.size(); it++) {
                    if (data.get(it).getClass().toString().equals(VideoBean.class.toString())) {
                        listVideo.add((VideoBean) data.get(it));
                    }
                }
                // Hands the filtered list and the tapped position to the playback service under
                // the queue name favorite_list.
                PlayBackService.startPlayback(getContext(), "favorite_list", listVideo, position);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading before super.onResume keeps the list current each time the fragment returns to
        // the foreground.
        reloadFavorites();
        super.onResume();
    }


    /**
     * Reads the favorites again and reports the whole data set as changed, so every row rebinds;
     * requires dataHelper and favoriteAdapter from onViewCreated.
     */
    public void reloadFavorites() {
        favoriteAdapter.setVideos(new ArrayList<>(dataHelper.getFavoriteVideo()));
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onViewCreated before the base class tears down.
        dataHelper.close();
        super.onDestroy();
    }
}
