/*
 * Drives MainActivity's trending tab under Robolectric. It checks that the three pages fill, that
 * taps start the playback service with the right list and index, that an offline state and a
 * failed fetch show their error views, and that a genre opens its playlist screen. Each test sets
 * the network with setOnline, then calls openTrendingTab. page finds a page among the
 * TrendingFragment's child fragments, and row and rows read that page's RecyclerView. await pumps
 * the main looper with real sleeps so answers from other threads can arrive.
 */
package com.valbetec.stream.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.stream.music.MainActivity;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.fragment.PlayListFragment;
import com.valbetec.stream.music.ui.fragment.TrendingFragment;
import com.valbetec.stream.music.ui.fragment.TrendingGenresFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopChartFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopTrendFragment;
import com.valbetec.stream.music.ui.player.PlayerView;
import com.valbetec.stream.music.ui.tab.TabHome;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrendingTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, before any activity is built.
        YouTubeStandIn.start();
    }

    @Before
    public void startPicasso() {
        // Set up before each test and ahead of openTrendingTab, so the provider exists when the
        // activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The tab screens are held once per process (MainActivity.Tab), so the last activity goes first. */
    @After
    public void close() {
        // Every test here calls openTrendingTab, so launched is set by the time this runs.
        launched.destroy();
    }

    /** Runs the main looper, frames included, until the condition holds or 5 s have passed. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of a 25 ms real sleep give the 5 s limit; each round also advances the looper
        // clock by 20 ms.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // idleFor moves the paused looper's clock forward, so delayed messages and frame
            // callbacks run; the sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        // One last check after the final round. Most callers ignore the result and let the
        // following assertion or lookup fail instead.
        return condition.getAsBoolean();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is reported as a Wi-Fi network that is available but in the DISCONNECTED state,
        // not as a missing network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private ActivityController<MainActivity> launched;
    private MainActivity activity;

    /** From the start: the launcher activity, then the bottom bar's trending tab; returns the tab's fragments. */
    private FragmentManager openTrendingTab() throws InterruptedException {
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launched.get();
        // Child 1 of the bottom bar is the trending tab. The tab appears asynchronously, so the
        // pager is awaited before the fragments are read.
        activity.<ViewGroup>findViewById(R.id.bottomBar_new).getChildAt(1).performClick();
        await(() -> activity.findViewById(R.id.pager) != null);
        // TabHome's child manager holds both TrendingFragment and, after a genre pick,
        // PlayListFragment, each tagged with its class name.
        return activity.findFragment(TabHome.class).getChildFragmentManager();
    }

    private void showPage(int position) {
        // Making a page current gets its RecyclerView laid out, so row can obtain view holders for
        // it.
        activity.<ViewPager>findViewById(R.id.pager).setCurrentItem(position);
    }

    private static <T extends Fragment> T page(FragmentManager tabManager, Class<T> type) {
        Fragment trending = tabManager.findFragmentByTag(TrendingFragment.class.getName());
        for (Fragment fragment : trending.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails with the page's name rather than returning null to the caller.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.lv_discovery_list);
    }

    /** The row at position, scrolled into view. */
    private static View row(Fragment page, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition stays null until a layout pass binds that position, so
        // the list is scrolled first and then polled.
        list(page).scrollToPosition(position);
        await(() -> list(page).findViewHolderForAdapterPosition(position) != null);
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Fragment page) {
        // Counts adapter items, not laid-out views, so it works for a page that is not shown.
        return list(page).getAdapter().getItemCount();
    }

    @Test
    public void threePagesFillAndChartTapPlaysFromThere() throws Exception {
        setOnline(true);
        FragmentManager tab = openTrendingTab();
        TrendingTopTrendFragment trend = page(tab, TrendingTopTrendFragment.class);
        TrendingTopChartFragment chart = page(tab, TrendingTopChartFragment.class);
        TrendingGenresFragment genres = page(tab, TrendingGenresFragment.class);
        // Only the trend and chart lists are awaited; the genres count is asserted straight after.
        await(() -> rows(trend) > 0 && rows(chart) > 0);
        assertEquals(20, rows(trend));
        assertEquals(20, rows(chart));
        assertEquals(6, rows(genres));

        row(trend, 3).performClick();
        // getNextStartedService removes the intent it returns, so the call after the chart tap
        // sees only that tap's intent.
        Intent trendPlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(3, trendPlay.getIntExtra("INDEX", -1));
        assertEquals(20, trendPlay.getParcelableArrayListExtra("VIDEO_LIST").size());

        // The chart is page 1; show it so its rows are laid out, then tap the third.
        showPage(1);
        row(chart, 2).performClick();

        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trending_playlist), play.getStringExtra("LIST_KEY"));
        // Feeds the tap's intent to a real service instance (flags 0, start id 1) so the player it
        // creates can be inspected.
        Robolectric.buildService(PlayBackService.class, play).create().startCommand(0, 1);
        PlayerView player = PlayBackService.getPlayerView();
        ((PlayerView.JavaScriptBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player.loadVideoById('KqS9x35qcA1', 0.0)", shadowOf(player).getLastEvaluatedJavascript());
    }

    @Test
    public void offlineShowsErrorAndRetryWithNetworkFillsTheChart() throws Exception {
        // Set before the tab opens, so the chart's first load sees no network.
        setOnline(false);
        FragmentManager tab = openTrendingTab();
        TrendingTopChartFragment chart = page(tab, TrendingTopChartFragment.class);
        View error = chart.getView().findViewById(R.id.ly_internet_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, rows(chart));

        setOnline(true);
        // The network is restored before the retry tap, so this single retry fills the list.
        chart.getView().findViewById(R.id.retry_connect).performClick();
        await(() -> rows(chart) > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(20, rows(chart));
    }

    @Test
    public void failedChartFetchShowsTheFailureMessage() throws Exception {
        setOnline(true);
        String storage = System.getProperty("storage.base.url");
        // Points the app's storage requests under a path this test expects to fail. The finally
        // block puts the old value back for the tests after it.
        System.setProperty("storage.base.url", storage + "/missing");
        try {
            ViewGroup loading = page(openTrendingTab(), TrendingTopChartFragment.class).getView().findViewById(R.id.loading_view);
            // Child 1 of the loading view is the failure message; both it and the loading view
            // must be visible.
            assertTrue(await(() -> loading.getVisibility() == View.VISIBLE && loading.getChildAt(1).getVisibility() == View.VISIBLE));
        } finally {
            System.setProperty("storage.base.url", storage);
        }
    }

    @Test
    public void genrePickOpensItsPlaylistScreen() throws Exception {
        setOnline(true);
        FragmentManager tab = openTrendingTab();
        TrendingGenresFragment genres = page(tab, TrendingGenresFragment.class);
        // Page 2 holds the genres; showing it lets row 1 be laid out and tapped.
        showPage(2);
        row(genres, 1).performClick();
        // The playlist screen is added asynchronously after the tap.
        await(() -> tab.findFragmentByTag(PlayListFragment.class.getName()) != null);

        Fragment playlist = tab.findFragmentByTag(PlayListFragment.class.getName());
        assertNotNull(playlist);
        assertTrue(playlist.isAdded() && !playlist.isHidden());
        // The trending screen stays in the manager but hidden, while the playlist screen is shown
        // in the same tab.
        assertTrue(tab.findFragmentByTag(TrendingFragment.class.getName()).isHidden());
        // The Rock genre's playlist (six videos at the stand-in) under the genre's title.
        assertEquals("Rock", activity.<Toolbar>findViewById(R.id.playlist_toolbar).getTitle().toString());
        RecyclerView videos = activity.findViewById(R.id.rv_playlist_video);
        // The video list fills after its fetch, so the count is awaited.
        assertTrue(await(() -> videos.getAdapter().getItemCount() == 6));
    }
}
