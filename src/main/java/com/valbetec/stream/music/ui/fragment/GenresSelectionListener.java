package com.valbetec.stream.music.ui.fragment;

import com.valbetec.stream.music.model.genre.TempGenres;

import java.util.ArrayList;

/**
 * Hears which genre of the trending genres grid was picked.
 */
public interface GenresSelectionListener {
    void onGenresSelected(ArrayList<TempGenres.GenresBean> genres, int position);
}
