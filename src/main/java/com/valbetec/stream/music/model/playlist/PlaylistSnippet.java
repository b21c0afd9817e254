package com.valbetec.stream.music.model.playlist;

import com.valbetec.stream.music.model.Thumbnails;

/**
 * The "snippet" object of a YouTube playlist: its title and thumbnails.
 */
public class PlaylistSnippet {
    private String title;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
