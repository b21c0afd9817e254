/*
 * Checks that GsonCallback turns API responses into model objects and reports outcomes in order.
 * Each test sends a real OkHttpUtils request, built from AppUtils URLs, to the server that
 * YouTubeStandIn.start() brings up once before the class. Callbacks are delivered on the main
 * looper, which await idles by hand until onAfter has recorded "after". Results are passed out
 * through one-element arrays because the anonymous callbacks can capture only effectively final
 * locals.
 */
package callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.valbetec.stream.music.model.PlayListVideo;
import com.valbetec.stream.music.model.SearchVideo;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class GsonCallbackTest {
    /**
     * Playlist id used by the paging test; its first page is expected to hold 25 videos and its
     * second 5.
     */
    private static final String WORLD = "PLH3Z1rE4HMGIjcq58AhmciQH7yyP5fTyZ";

    @BeforeClass
    public static void startServer() throws Exception {
        YouTubeStandIn.start();
    }

    /** Runs the main looper until the callback's onAfter has come. */
    static void await(List<String> events) throws InterruptedException {
        // At most 200 rounds of 25ms, about five seconds. A timeout does not fail here, so a
        // missing answer shows up as a failed assertion in the caller.
        for (int i = 0; i < 200 && !events.contains("after"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Fetches one page of up to 25 items, passing pageToken through, and waits for it. Returns
     * null if onResponse never ran, e.g. after an error.
     */
    private PlayListVideo page(String pageToken, List<String> events) throws Exception {
        PlayListVideo[] result = new PlayListVideo[1];
        OkHttpUtils.get().url(AppUtils.buildPlaylistItemsByRegionUrl(WORLD, "VN", 25, pageToken)).build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        events.add("response");
                        result[0] = (PlayListVideo) response;
                    }

                    @Override
                    public void onAfter(int id) {
                        events.add("after");
                    }
                });
        await(events);
        return result[0];
    }

    @Test
    public void playlistPagesParseIntoVideos() throws Exception {
        List<String> events = new ArrayList<>();
        PlayListVideo first = page(null, events);
        ArrayList<VideoBean> videos = VideoBean.getListFromResource(first);
        // The first page is full at the requested maximum of 25.
        assertEquals(25, videos.size());
        assertTrue(videos.get(0).getVideoId().length() > 0);

        PlayListVideo second = page(first.getNextPageToken(), new ArrayList<>());
        // The second page holds the remaining 5 (30 in all) and carries no next token, which marks
        // the end of paging.
        assertEquals(5, VideoBean.getListFromResource(second).size());
        assertNull(second.getNextPageToken());
    }

    @Test
    public void channelSearchGivesThatChannelsVideosOnly() throws Exception {
        List<String> events = new ArrayList<>();
        SearchVideo[] result = new SearchVideo[1];
        OkHttpUtils.get().url(AppUtils.buildChannelSearchUrl("UCsWuBzj3pp6ti6h1fFQ_32V", null, "VN", 25)).build()
                .execute(new GsonCallback(new Gson(), SearchVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        result[0] = (SearchVideo) response;
                    }

                    @Override
                    public void onAfter(int id) {
                        events.add("after");
                    }
                });
        await(events);
        ArrayList<VideoBean> videos = VideoBean.getListFromResource(result[0]);
        // Requires more than one video, so the loop below checks several rows rather than one.
        assertTrue(videos.size() > 1);
        for (VideoBean video : videos) {
            assertEquals("Nova Lights", video.getChannelTitle());
        }
    }

    @Test
    public void refusedRequestEndsInErrorThenAfter() throws Exception {
        List<String> events = new ArrayList<>();
        // Sent to the signed-in playlists URL with a bad bearer token, which the server refuses.
        // onError and then onAfter must come, and onResponse must never come.
        OkHttpUtils.get().url(AppUtils.buildMyPlaylistsUrl(25, null))
                .addHeader("Authorization", "Bearer wrong").build()
                .execute(new GsonCallback(new Gson(), PlayListVideo.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        events.add("response");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        events.add("error");
                    }

                    @Override
                    public void onAfter(int id) {
                        events.add("after");
                    }
                });
        await(events);
        assertEquals("[error, after]", events.toString());
    }
}
