package com.valbetec.stream.music.model.playlist;

/**
 * One item of a YouTube Data API playlists.list answer, as far as the playlist row shows it.
 */
public class PlaylistItem {
    private PlaylistSnippet snippet;

    public PlaylistSnippet getSnippet() {
        return snippet;
    }
}
