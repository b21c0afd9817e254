package com.valbetec.stream.music.model.genre;

import com.valbetec.stream.music.model.playlist.PlaylistSnippet;

import java.util.List;

/**
 * Contents of the asset genres-info.json: the genres of the Trending tab, each a YouTube playlist
 * with its snippet.
 */
public class TempGenres {
    private List<GenresBean> genres;

    public List<GenresBean> getGenres() {
        return genres;
    }

    public static class GenresBean {
        private String playlistId;
        private PlaylistSnippet snippet;

        public String getPlaylistId() {
            return playlistId;
        }

        public PlaylistSnippet getSnippet() {
            return snippet;
        }
    }
}
