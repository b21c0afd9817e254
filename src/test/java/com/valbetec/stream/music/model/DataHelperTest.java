/*
 * Exercises DataHelper on a Robolectric SQLite database named db.sqlite, covering favorites, local
 * playlists and playlists synced from YouTube. JUnit makes a new instance for each test, so each
 * test gets its own helper and reads back through the same helper that wrote the rows. The last
 * test shows that favorites and playlist membership are kept apart: a video placed in a playlist
 * is not listed as a favorite, and removing a favorite leaves the playlist row in place.
 */
package com.valbetec.stream.music.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.model.video.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
    private final DataHelper data = new DataHelper(RuntimeEnvironment.getApplication(), "db.sqlite");
    private final VideoBean first = new VideoBean("v1", "First", "d", "t", "c", "00:00", "2024-01-01T00:00:00Z", 0L);
    private final VideoBean second = new VideoBean("v2", "Second", "d", "t", "c", "00:00", "2024-01-02T00:00:00Z", 0L);

    @Test
    public void favoritesAreAddedListedAndDeleted() {
        data.addToFavorite(first);
        data.addToFavorite(second);
        // v1 is expected first, and it sorts first by insertion order, by title (First before
        // Second) and by published date alike.
        assertEquals("v1", data.getFavoriteVideo().get(0).getVideoId());
        assertEquals(2, data.getFavoriteVideoId().size());
        data.deleteVideo(first);
        assertEquals(1, data.getFavoriteVideo().size());
        assertEquals("v2", data.getFavoriteVideoId().get(0));
    }

    @Test
    public void userPlaylistHoldsItsVideosUntilDeleted() {
        PlayList list = new PlayList();
        list.setTitle("Mine");
        list.setPlaylistId("local");
        data.createPlaylist(list);
        int id = 1; // SQLite numbers the first playlist of a fresh database 1
        data.addToPlaylist(first, id);
        data.addToPlaylist(second, id);
        // The entry's count is the number of videos added under id 1, so two adds show as 2 on the
        // only playlist.
        assertEquals(2, data.getPlayLists().get(0).getCount());
        assertEquals(2, data.getPlayListVideo(id).size());
        data.deletePlayList(id);
        assertTrue(data.getPlayLists().isEmpty());
        // Deleting the playlist also removes its video rows, not only the list entry.
        assertTrue(data.getPlayListVideo(id).isEmpty());
    }

    @Test
    public void syncedPlaylistIsKeptOnce() {
        PlayList synced = new PlayList();
        synced.setPlaylistId("PLsynced");
        synced.setTitle("Synced");
        // The first add returns a positive value and the repeat returns 0, so a playlist with the
        // same id is stored once.
        assertTrue(data.addYoutubePlaylist(synced) > 0);
        assertEquals(0, data.addYoutubePlaylist(synced));
        assertEquals("Synced", data.getAllPlayList().get(0).getTitle());
        data.removeYoutubePlaylist(synced);
        assertTrue(data.getAllPlayList().isEmpty());
    }

    @Test
    public void playlistVideoIsNoFavoriteAndStaysWhenUnfavorited() {
        // No playlist is created here, yet the video added under id 1 is still read back at the
        // end.
        data.addToPlaylist(first, 1);
        data.addToFavorite(second);
        assertEquals(1, data.getFavoriteVideo().size());
        assertEquals("v2", data.getFavoriteVideo().get(0).getVideoId());
        data.addToFavorite(first);
        // At this point v1 is both in playlist 1 and a favorite, and removing the favorite must
        // leave the playlist copy.
        data.deleteVideo(first);
        assertEquals("v1", data.getPlayListVideo(1).get(0).getVideoId());
    }
}
