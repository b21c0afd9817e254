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
import android.view.View;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.fragment.PlayListFragment;
import com.valbetec.stream.music.ui.fragment.TrendingFragment;
import com.valbetec.stream.music.ui.fragment.TrendingGenresFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopChartFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopTrendFragment;
import com.valbetec.stream.music.ui.tab.TabHome;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrendingTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        YouTubeStandIn.start();
    }

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper, frames included, until the condition holds or 5 s have passed. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private SupportActivity activity;

    /** The trending tab, as the bottom bar's trending entry holds it; returns its fragments. */
    private FragmentManager openTrendingTab() throws InterruptedException {
        activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        TabHome tab = TabHome.newInstance();
        activity.loadRootFragment(android.R.id.content, tab);
        await(() -> activity.findViewById(R.id.pager) != null);
        return tab.getChildFragmentManager();
    }

    private void showPage(int position) {
        activity.<ViewPager>findViewById(R.id.pager).setCurrentItem(position);
    }

    private static <T extends Fragment> T page(FragmentManager tabManager, Class<T> type) {
        Fragment trending = tabManager.findFragmentByTag(TrendingFragment.class.getName());
        for (Fragment fragment : trending.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.lv_discovery_list);
    }

    private static int rows(Fragment page) {
        return list(page).getAdapter().getItemCount();
    }

    @Test
    public void threePagesFillAndChartTapPlaysFromThere() throws Exception {
        setOnline(true);
        FragmentManager tab = openTrendingTab();
        TrendingTopTrendFragment trend = page(tab, TrendingTopTrendFragment.class);
        TrendingTopChartFragment chart = page(tab, TrendingTopChartFragment.class);
        TrendingGenresFragment genres = page(tab, TrendingGenresFragment.class);
        await(() -> rows(trend) > 0 && rows(chart) > 0);
        assertEquals(20, rows(trend));
        assertEquals(20, rows(chart));
        assertEquals(6, rows(genres));

        await(() -> list(trend).findViewHolderForAdapterPosition(3) != null);
        list(trend).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent trendPlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(3, trendPlay.getIntExtra("INDEX", -1));
        assertEquals(20, trendPlay.getParcelableArrayListExtra("VIDEO_LIST").size());

        // The chart is page 1; show it so its rows are laid out, then tap the third.
        showPage(1);
        await(() -> list(chart).findViewHolderForAdapterPosition(2) != null);
        list(chart).findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trending_playlist), play.getStringExtra("LIST_KEY"));
        assertEquals(2, play.getIntExtra("INDEX", -1));
        ArrayList<VideoBean> videos = play.getParcelableArrayListExtra("VIDEO_LIST");
        assertEquals(20, videos.size());
        assertEquals("KqS9x35qcA1", videos.get(2).getVideoId());
    }

    @Test
    public void offlineShowsErrorAndRetryWithNetworkFillsTheChart() throws Exception {
        setOnline(false);
        FragmentManager tab = openTrendingTab();
        TrendingTopChartFragment chart = page(tab, TrendingTopChartFragment.class);
        View error = chart.getView().findViewById(R.id.ly_internet_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, rows(chart));

        setOnline(true);
        chart.getView().findViewById(R.id.retry_connect).performClick();
        await(() -> rows(chart) > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(20, rows(chart));
    }

    @Test
    public void genrePickOpensItsPlaylistScreen() throws Exception {
        setOnline(true);
        FragmentManager tab = openTrendingTab();
        TrendingGenresFragment genres = page(tab, TrendingGenresFragment.class);
        showPage(2);
        await(() -> list(genres).findViewHolderForAdapterPosition(1) != null);
        list(genres).findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> tab.findFragmentByTag(PlayListFragment.class.getName()) != null);

        Fragment playlist = tab.findFragmentByTag(PlayListFragment.class.getName());
        assertNotNull(playlist);
        assertTrue(playlist.isAdded() && !playlist.isHidden());
        assertTrue(tab.findFragmentByTag(TrendingFragment.class.getName()).isHidden());
    }
}
