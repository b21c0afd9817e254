package com.valbetec.stream.music.model.genre;

import java.util.List;

/**
 * Contents of the asset genres.json: the genres shown on Explorer and on the genre list.
 */
public class Genres {
    private List<GenresBean> genres;

    public List<GenresBean> getGenres() {
        return genres;
    }

    public static class GenresBean {
        private String genreTitle;
        private String thumb;
        private String playListId;

        public String getGenreTitle() {
            return genreTitle;
        }

        /**
         * Name of an image in res/raw.
         */
        public String getThumb() {
            return thumb;
        }

        /**
         * YouTube playlist id of the genre.
         */
        public String getPlayListId() {
            return playListId;
        }
    }
}
