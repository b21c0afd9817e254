/*
 * Shows genres in a three-column grid, read from the bundled asset genres-info.json, and passes
 * taps on to a GenresSelectionListener. initViews builds the adapter and hands it the genres list
 * while the list is still empty. It then fills the list if the device reports a network
 * connection, or shows the error layout if not. Taps reach whatever listener setListener stored;
 * until one is set, they are dropped.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.model.genre.TempGenres;
import com.valbetec.stream.music.ui.adapter.GenresAdapter2;
import com.valbetec.stream.music.ui.view.LoadingView;
import com.valbetec.stream.music.ui.view.SpacingItemDecoration;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class TrendingGenresFragment extends SupportFragment {

    @BindView(R.id.lv_discovery_list)
    RecyclerView listView;
    @BindView(R.id.loading_view)
    LoadingView loadView;
    @BindView(R.id.ly_internet_error)
    LinearLayout errorLayout;


    private GridLayoutManager layoutManager;
    private GenresAdapter2 adapter;
    private ArrayList<TempGenres.GenresBean> genres;
    private Gson gson;
    private GsonBuilder gsonBuilder;
    private String language;
    /**
     * Null until setListener is called, and the click handler checks for null before forwarding.
     */
    GenresSelectionListener listener;


    public static TrendingGenresFragment newInstance() {
        Bundle args = new Bundle();
        TrendingGenresFragment fragment = new TrendingGenresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trending_top_chart, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The click handler reads this field when a tap happens, so the listener can be set before or
     * after the view is built.
     */
    public void setListener(GenresSelectionListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting().serializeNulls();
        genres = new ArrayList<>();
        adapter = new GenresAdapter2(getContext());
        adapter.setGenres(genres);
        // Three cells per row, so for example 10 genres fill four rows, with one cell in the last
        // row.
        layoutManager = new GridLayoutManager(getContext(), 3);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new SpacingItemDecoration(2));
        listView.setAdapter(adapter);

        // The connection check decides between filling the grid and showing the error layout; when
        // offline, the list stays empty.
        boolean isOnline = AppUtils.isNetworkConnected(getContext());
        if (isOnline) {
            loadGenres();
            // Setting the adapter again and notifying it makes the grid redraw with the entries
            // that loadGenres just added.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            //Failed
            errorLayout.setVisibility(View.VISIBLE);
        }
        RecyclerViewHelper.setUp(listView, 0);
        // The adapter reports a list and the tapped index, and both are passed on unchanged, so
        // the index refers to that list.
        adapter.setOnGenreClickListener((genreList, position) -> {
            if (listener != null)
                listener.onGenresSelected(genreList, position);
        });
    }

    private void loadGenres() {
        // Loads only while the list is empty, so a repeated call does not add the genres twice.
        if (genres.size() == 0) {
            gson = gsonBuilder.create();
            // Parses the whole asset text into TempGenres in one call, and its genres are then
            // appended to the list backing the grid.
            TempGenres response = gson.fromJson(AppUtils.readAssetText(getContext().getResources(), "genres-info.json"), TempGenres.class);
            genres.addAll(response.getGenres());
            if (genres.size() > 0) {
            }
        }
    }
}
