/*
 * Shows the music genres from the bundled genres.json asset in a two-column grid and opens a
 * PlayListFragment for the genre the user taps. onViewCreated gives the adapter an empty list
 * first, then parses the asset with Gson, appends the genres to that same list and notifies the
 * adapter. The nested listener class performs the same navigation step as the lambda registered in
 * onViewCreated.
 */
package com.valbetec.stream.music.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valbetec.customui.widget.RecyclerViewHelper;
import com.valbetec.stream.music.base.AbsSwipeBackFragment;
import com.valbetec.stream.music.model.genre.Genres;
import com.valbetec.stream.music.ui.adapter.GenresAdapter;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.util.ArrayList;

public class GenreFragment extends AbsSwipeBackFragment {

    @BindView(R.id.rv_channel_playlist)
    protected RecyclerView listView;


    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * The builder and the Gson instance are both created in onViewCreated just before the asset is
     * parsed.
     */
    private GsonBuilder gsonBuilder;

    private Gson gson;

    private GenresAdapter genreAdapter;

    private ArrayList<Genres.GenresBean> genres;


    public static GenreFragment newInstance() {
        Bundle args = new Bundle();
        GenreFragment fragment = new GenreFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fragment_genre, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        toolbar.setTitle(getString(R.string.genres_list_title));
        setupToolbarMenu(toolbar);
        setupBackNavigation(toolbar);


        // The list is handed to the adapter while still empty; it is filled only by the addAll
        // below, which is then followed by notifyDataSetChanged.
        genres = new ArrayList<>();
        genreAdapter = new GenresAdapter(getContext());
        genreAdapter.setGenres(genres);
        listView.setAdapter(genreAdapter);

        gsonBuilder = new GsonBuilder();

        // Pretty printing and null serialization affect only how Gson writes JSON, so they do not
        // change how fromJson parses the asset below.
        gsonBuilder.setPrettyPrinting().serializeNulls();
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        gson = gsonBuilder.create();

        // Reads genres.json from the app assets, parses it into a Genres object and appends its
        // genre list; a malformed file makes Gson throw here, during view creation.
        genres.addAll(gson.fromJson(AppUtils.readAssetText(getContext().getResources(), "genres.json"), Genres.class).getGenres());
        genreAdapter.notifyDataSetChanged();
        // Tapping a genre calls start with a PlayListFragment built for data.get(position).
        genreAdapter.setItemClickListener((data, position) -> {
            start(PlayListFragment.newInstanceForGenre(data.get(position)));
        });
        RecyclerViewHelper.setUp(listView, 1);
    }

    /**
     * Opens the tapped genre's playlist, the same step as the lambda in onViewCreated.
     */
    class GenreClickListener implements GenresAdapter.GenreClickListener {
        @Override
        public void onGenreClick(ArrayList<Genres.GenresBean> data, int position) {
            start(PlayListFragment.newInstanceForGenre(data.get(position)));
        }
    }
}
