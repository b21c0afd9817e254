package com.valbetec.stream.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.adapter.TrendingPagerAdapter;
import com.valbetec.stream.music.ui.fragment.TrendingGenresFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopChartFragment;
import com.valbetec.stream.music.ui.fragment.TrendingTopTrendFragment;
import com.valbetec.stream.music.ui.player.PlayerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;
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

    /** One page of the trending pager (TrendingPagerAdapter), in an activity of its own. */
    private static <T extends Fragment> T page(int position, Class<T> type) throws InterruptedException {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Fragment page = new TrendingPagerAdapter(activity.getSupportFragmentManager(), 3, null).createFragment(position);
        activity.loadRootFragment(android.R.id.content, (ISupportFragment) page);
        await(() -> page.getView() != null);
        return type.cast(page);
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
        TrendingTopTrendFragment trend = page(0, TrendingTopTrendFragment.class);
        TrendingTopChartFragment chart = page(1, TrendingTopChartFragment.class);
        TrendingGenresFragment genres = page(2, TrendingGenresFragment.class);
        await(() -> rows(trend) > 0 && rows(chart) > 0);
        assertEquals(20, rows(trend));
        assertEquals(20, rows(chart));
        assertEquals(6, rows(genres));

        await(() -> list(trend).findViewHolderForAdapterPosition(3) != null);
        list(trend).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent trendPlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(3, trendPlay.getIntExtra("INDEX", -1));
        assertEquals(20, trendPlay.getParcelableArrayListExtra("VIDEO_LIST").size());

        await(() -> list(chart).findViewHolderForAdapterPosition(2) != null);
        list(chart).findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trending_playlist), play.getStringExtra("LIST_KEY"));
        Robolectric.buildService(PlayBackService.class, play).create().startCommand(0, 1);
        PlayerView player = PlayBackService.getPlayerView();
        ((PlayerView.JavaScriptBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player.loadVideoById('KqS9x35qcA1', 0.0)", shadowOf(player).getLastEvaluatedJavascript());
    }

    @Test
    public void offlineShowsErrorAndRetryWithNetworkFillsTheChart() throws Exception {
        setOnline(false);
        TrendingTopChartFragment chart = page(1, TrendingTopChartFragment.class);
        View error = chart.getView().findViewById(R.id.ly_internet_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, rows(chart));

        setOnline(true);
        chart.getView().findViewById(R.id.retry_connect).performClick();
        await(() -> rows(chart) > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(20, rows(chart));
    }
}
