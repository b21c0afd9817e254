package com.valbetec.stream.music.model.playlist;

/**
 * A playlist: either one of the user's local lists (DataHelper's MyPlayList) or a YouTube
 * playlist of the signed-in account that can be kept in sync (SynPlayList). selected marks a
 * YouTube playlist ticked for syncing.
 */
public class PlayList {
    private int id;
    private int count;
    private String playlistId;
    private String title;
    private String description;
    private String thumbnail;
    private boolean selected;

    public PlayList() {
    }

    /**
     * category, duration and tag are accepted as DataHelper passes them; a local list keeps its
     * playlist id in category and its thumbnail in tag, so they repeat playlistId and thumbnail.
     */
    public PlayList(int id, int count, String playlistId, String title, String category, String thumbnail,
                    String description, String duration, String tag) {
        this.id = id;
        this.count = count;
        this.playlistId = playlistId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
