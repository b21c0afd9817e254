/*
 * Checks, under Robolectric, how the YoutubeLink activity turns an incoming intent into playback
 * or into nothing. A link that carries a video id makes the activity finish at once and start
 * YoutubeLinkService, which starts PlayBackService in turn. The test builds each started service
 * by hand, in that order, then reports the player page ready so the queued video gets loaded.
 * Intents with no id must finish the activity without starting any service.
 */
package com.valbetec.stream.music.handleevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.service.YoutubeLinkService;
import com.valbetec.stream.music.ui.player.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeLinkTest {

    @Test
    public void shortLinkPlaysThatVideoAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/abcDEF12345"));
        YoutubeLink link = Robolectric.buildActivity(YoutubeLink.class, view).create().get();
        assertTrue(link.isFinishing());

        // Each service is built from the intent the step before it started, so the builds must
        // follow the hand-off chain; without the first build there is no PlayBackService intent to
        // take.
        Robolectric.buildService(YoutubeLinkService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Robolectric.buildService(PlayBackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        PlayerView player = PlayBackService.getPlayerView();
        ((PlayerView.JavaScriptBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("player.loadVideoById('abcDEF12345', 0.0)", shadowOf(player).getLastEvaluatedJavascript());
    }

    @Test
    public void intentsWithoutAnIdPlayNothingAndFinish() {
        Application app = RuntimeEnvironment.getApplication();
        // The three cases are a custom action, an empty intent, and a YouTube URL whose path names
        // no video.
        for (Intent intent : new Intent[]{new Intent("Play_GCM"), new Intent(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/feed"))}) {
            assertTrue(Robolectric.buildActivity(YoutubeLink.class, intent).create().get().isFinishing());
        }
        // One check after the loop covers all three intents, because none of them may have queued
        // a service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
