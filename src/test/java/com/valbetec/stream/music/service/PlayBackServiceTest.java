/*
 * Drives PlayBackService end to end under Robolectric. startPlayback records a start intent, each
 * test builds the service from that intent, and the player page's events are fed in through its
 * JavaScript bridge. Results are read from three places: the script last evaluated on the
 * PlayerView, the static views and state the service exposes (seekBar, the time labels,
 * PlaybackState), and the broadcasts and intents the shadow application recorded. The main looper
 * is idled after bridge calls, while the effects of button clicks are checked at once. The tests
 * cover moving through the queue, appending to it, handing the player layout to
 * FullScreenPlayerActivity and back, and receiver cleanup when no network is active.
 */
package com.valbetec.stream.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.valbetec.stream.music.FullScreenPlayerActivity;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.player.PlayerView;
import com.valbetec.stream.music.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import playback.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class PlayBackServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playsListFromIndexMovesThroughItAndCloses() {
        // Index 1 selects v2 as the first video, so the ready signal must load v2 and not v1.
        PlayBackService.startPlayback(app, "list", videos("v1", "v2", "v3"), 1);
        ServiceController<PlayBackService> service = startNextService();
        PlayerView.JavaScriptBridge page = page();

        page.sendReady();
        idle();
        assertTrue(lastScript().contains("loadVideoById('v2'"));

        // The state, duration and current second arrive in the order the page sends them. The
        // labels then show 65 s as 01:05 (1 × 60 + 5) and 200 s as 03:20 (3 × 60 + 20), and the
        // seek bar maximum becomes 200.
        page.sendStateChange(1);
        page.sendVideoDuration(200f);
        page.sendCurrentSecond(65f);
        idle();
        assertEquals(200, PlayBackService.seekBar.getMax());
        assertEquals("01:05", PlayBackService.currentTimeView.getText().toString());
        assertEquals("03:20", PlayBackService.durationView.getText().toString());

        // Sending state 0 moves on to v3. From there, next wraps from the last video to v1, and
        // previous wraps back to v3, which leaves the queue index at 2.
        page.sendStateChange(0);
        idle();
        assertTrue(lastScript().contains("loadVideoById('v3'"));
        PlayBackService.skipNextButton.performClick();
        assertTrue(lastScript().contains("loadVideoById('v1'"));
        PlayBackService.skipPreviousButton.performClick();
        assertTrue(lastScript().contains("loadVideoById('v3'"));
        assertEquals(2, PlaybackState.index);

        // Closing from the player's own close button makes the service stop itself, and the last
        // broadcast recorded after destroy carries action BROAD_CAST with an extra of 1.
        PlayBackService.getPlayerLayout().findViewById(R.id.iv_close_on_full_player).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("BROAD_CAST", last.getAction());
        assertEquals(1, last.getIntExtra("BROAD_CAST", 0));
    }

    @Test
    public void addQueueAppendsToTheRunningQueue() {
        PlayBackService.startPlayback(app, "list", videos("v1", "v2"), 0);
        ServiceController<PlayBackService> service = startNextService();

        // An ADDQUEUE intent carrying one VIDEO_DATA bean is sent to the running service, so two
        // queued videos become three, with v9 at index 2.
        Intent add = new Intent(app, PlayBackService.class)
                .setAction("com.valbetec.stream.music.service.action.ADDQUEUE")
                .putExtra("VIDEO_DATA", videos("v9").get(0));
        // The same controller receives the intent, so the command reaches the already created
        // service instead of a new instance.
        service.withIntent(add).startCommand(0, 2);

        assertEquals(3, PlaybackState.queue.size());
        assertEquals("v9", ((VideoBean) PlaybackState.queue.get(2)).getVideoId());
    }

    @Test
    public void fullScreenTakesTheLayoutReportsScreenOffAndGivesItBack() {
        PlayBackService.startPlayback(app, "list", videos("v1"), 0);
        ServiceController<PlayBackService> service = startNextService();
        page().sendReady();
        idle();
        ViewGroup container = PlayBackService.getPlayerContainer();
        View playerLayout = PlayBackService.getPlayerLayout();
        // The button shows the enter-full-screen icon before any click and flips on each
        // hand-over, so the icon shows which side holds the layout.
        assertEquals(R.drawable.ic_fullscreen_24dp, fullScreenIcon(playerLayout));

        // The click moves the very same layout View out of the popup container and into the
        // activity's layout_fullscreen.
        playerLayout.findViewById(R.id.control_fullscreen_button).performClick();
        assertEquals(R.drawable.ic_fullscreen_exit_24dp, fullScreenIcon(playerLayout));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FullScreenPlayerActivity> activity =
                Robolectric.buildActivity(FullScreenPlayerActivity.class, started).create();
        LinearLayout fullScreen = activity.get().findViewById(R.id.layout_fullscreen);
        assertSame(fullScreen, playerLayout.getParent());

        // A screen-off broadcast while full screen is showing must produce a FULL_SCREENOFF start
        // intent for the service.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("com.valbetec.stream.music.service.action.FULL_SCREENOFF",
                shadowOf(app).getNextStartedService().getAction());

        // Back puts the layout at index 1 of the popup container, which then has three children,
        // and asks the service to restore the popup with FULL_BACKPRESS.
        activity.get().onBackPressed();
        assertSame(playerLayout, container.getChildAt(1));
        assertEquals(3, container.getChildCount());
        Intent back = shadowOf(app).getNextStartedService();
        assertEquals("com.valbetec.stream.music.service.action.FULL_BACKPRESS", back.getAction());
        service.withIntent(back).startCommand(0, 2);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The popup height is half of a 16:9 frame of the screen width; for a width of 320 that
        // gives 320 × 9 / 32 = 90. Multiplying before dividing keeps the integer result exact.
        int popupHeight = AppUtils.getScreenWidth(app) * 9 / 32;
        assertEquals(popupHeight, playerLayout.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_24dp, fullScreenIcon(playerLayout));

        // In full screen the full-screen button hands the layout back instead of opening another.
        playerLayout.findViewById(R.id.control_fullscreen_button).performClick();
        // The reopened activity is created from its recorded intent so the layout actually moves
        // into it before the next click.
        activity = Robolectric.buildActivity(FullScreenPlayerActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals(R.drawable.ic_fullscreen_exit_24dp, fullScreenIcon(playerLayout));
        playerLayout.findViewById(R.id.control_fullscreen_button).performClick();
        // This click records no activity start. Instead the activity finishes, the layout returns
        // to the container, and FULL_SCREENHOMEPRESS restores the popup height and icon just as
        // back does.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.get().isFinishing());
        assertSame(playerLayout, container.getChildAt(1));
        Intent home = shadowOf(app).getNextStartedService();
        assertEquals("com.valbetec.stream.music.service.action.FULL_SCREENHOMEPRESS", home.getAction());
        service.withIntent(home).startCommand(0, 3);
        assertEquals(popupHeight, playerLayout.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_24dp, fullScreenIcon(playerLayout));
    }

    @Test
    public void closingBeforeTheNetworkReturnsUnregistersTheNetworkReceiver() {
        // With no active network, the service registers one CONNECTIVITY_CHANGE receiver, and
        // destroying the service before any change must remove it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlayBackService.startPlayback(app, "list", videos("v1"), 0);
        ServiceController<PlayBackService> service = startNextService();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).size());
        service.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).isEmpty());
    }

    /**
     * Takes the oldest recorded service start, so each call must come right after the
     * startPlayback it serves.
     */
    private ServiceController<PlayBackService> startNextService() {
        return Robolectric.buildService(PlayBackService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /**
     * Returns the object the service registered on its current PlayerView under
     * YouTubePlayerBridge; its send methods act as the page would.
     */
    private static PlayerView.JavaScriptBridge page() {
        return (PlayerView.JavaScriptBridge) shadowOf(PlayBackService.getPlayerView()).getJavascriptInterface("YouTubePlayerBridge");
    }

    private static int fullScreenIcon(View playerLayout) {
        ImageView button = playerLayout.findViewById(R.id.control_fullscreen_button);
        // Compares resource ids instead of drawables, using the id the shadow records for the
        // image's source.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static String lastScript() {
        return shadowOf(PlayBackService.getPlayerView()).getLastEvaluatedJavascript();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each title and description is derived from the id, so v2 gives Title v2 and About v2; two
     * fields are left null.
     */
    private static ArrayList<VideoBean> videos(String... ids) {
        ArrayList<VideoBean> list = new ArrayList<>();
        for (String id : ids)
            list.add(new VideoBean(id, "Title " + id, "About " + id, null, "Channel", "00:00", null, 0L));
        return list;
    }
}
