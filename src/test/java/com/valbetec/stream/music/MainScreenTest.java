/*
 * Drives MainActivity under Robolectric against the server that YouTubeStandIn.start() brings up
 * once. It covers the bottom tabs, the daily reminder alarm, the Explorer rows, playlist paging,
 * the genre grid, the more-app dialog, failure and retry, and recreation. Each test builds a fresh
 * activity in launch and tears it down in close. Network answers arrive asynchronously, so the
 * helpers poll: await idles the main looper and sleeps until a condition holds. The finders locate
 * the Explorer tab's visible fragment and view to wait on.
 */
package com.valbetec.stream.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.stream.music.ui.fragment.ExplorerFragment;
import com.valbetec.stream.music.ui.fragment.GenreFragment;
import com.valbetec.stream.music.ui.fragment.PlayListFragment;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.tab.TabExplorer;
import com.valbetec.stream.music.ui.tab.TabHome;
import com.valbetec.stream.music.ui.tab.TabMoreOption;
import com.valbetec.stream.music.ui.tab.TabPersonal;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        YouTubeStandIn.start();
    }

    @Before
    public void launch() {
        // Picasso gets its Context from this provider, so it must be registered before any row
        // loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views and tab clicks work at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25ms, about ten seconds; the final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The screen on top in the Explorer tab. */
    private Fragment explorerTabTop() {
        Fragment top = null;
        // Screens stacked in the tab stay added but hidden; the last fragment in list order that
        // is not hidden is taken as the top.
        for (Fragment fragment : activity.findFragment(TabExplorer.class).getChildFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                top = fragment;
            }
        }
        return top;
    }

    /** Its view: the tab container's visible child (these fragments' getView() is AbsFragment's). */
    private View topView() {
        ViewGroup container = activity.findViewById(R.id.explorer_tab_transaction);
        // Walks back from the last child, so the most recently added visible screen is returned if
        // several are visible.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    private View explorer() throws InterruptedException {
        // Waits until Explorer is on top and its content layout is visible, the state these tests
        // treat as loaded.
        await(() -> explorerTabTop() instanceof ExplorerFragment && topView() != null
                && topView().findViewById(R.id.content_view_layout).getVisibility() == View.VISIBLE);
        return topView();
    }

    private View await(Class<? extends Fragment> screen, int viewId) throws InterruptedException {
        // The view id must be found in the top screen's view, which means the new screen has
        // inflated.
        await(() -> screen.isInstance(explorerTabTop()) && topView() != null && topView().findViewById(viewId) != null);
        return topView();
    }

    private static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    private void assertPlaying(String playlist, int index) {
        // Takes the next recorded service start, so each call consumes one start.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PlayBackService.class.getName(), started.getComponent().getClassName());
        assertEquals(playlist, started.getStringExtra("LIST_KEY"));
        // The -1 default makes a missing INDEX extra fail rather than match a real index.
        assertEquals(index, started.getIntExtra("INDEX", -1));
    }

    @Test
    public void startsOnExplorerWithFourTabsAndSetsTheEveningReminder() throws Exception {
        ViewGroup bar = activity.findViewById(R.id.bottomBar_new);
        assertEquals(4, bar.getChildCount());
        int[] ids = {R.id.tab_explorer, R.id.tab_trending, R.id.tab_my_video, R.id.tab_more};
        String[] titles = {"Explorer", "Trending", "My video", "More"};
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], bar.getChildAt(i).getId());
            assertEquals(titles[i], ((TextView) bar.getChildAt(i)).getText().toString());
        }
        assertTrue(explorerTabTop() instanceof ExplorerFragment);
        // Each tab shows its own screen and hides the one before.
        List<Class<? extends SupportFragment>> tabs =
                Arrays.asList(TabExplorer.class, TabHome.class, TabPersonal.class, TabMoreOption.class);
        // Visits tabs 1, 2 and 3, then goes back to 0, so a return to a tab already created is
        // checked too.
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Class<? extends SupportFragment> tab : tabs) {
                SupportFragment shown = activity.findFragment(tab);
                // Only the clicked tab's fragment may be visible; every other tab is either not
                // created or not visible.
                assertEquals(tab == tabs.get(i), shown != null && shown.isVisible());
            }
        }

        // Lets two seconds of posted work run, after which the reminder alarm is expected to be
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar next = Calendar.getInstance();
        // The expected trigger is the next 18:00. Before 18:00 it is today; at 19:30, for example,
        // it is 18:00 the next day.
        if (next.get(Calendar.HOUR_OF_DAY) >= 18) {
            next.add(Calendar.DATE, 1);
        }
        next.set(Calendar.HOUR_OF_DAY, 18);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        // Compared in whole seconds, so the milliseconds that Calendar.getInstance() carries over
        // are dropped.
        assertEquals(next.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void explorerFillsTheGenreRowFromTheAssetAndEachRowFromTheApi() throws Exception {
        View root = explorer();
        // The genre row's count comes from the bundled asset with no network; the other counts
        // depend on what the server answers for each row's playlist.
        assertEquals(6, count(root, R.id.rv_genres_list));
        assertEquals(10, count(root, R.id.rv_top_region));
        assertEquals(10, count(root, R.id.rv_top_region_brazil));
        assertEquals(10, count(root, R.id.rv_top_region_korean));
        assertEquals(7, count(root, R.id.rv_top_region_uk));
        assertEquals(10, count(root, R.id.rv_top_region_india));
        assertEquals(10, count(root, R.id.rv_active));
        // A tap plays that row's playlist from the tapped video.
        ((RecyclerView) root.findViewById(R.id.rv_top_region_brazil)).getChildAt(1).performClick();
        // Child 1 is the second video, so playback must start at index 1 of that row's playlist.
        assertPlaying(activity.getString(R.string.top_region_playlist_brazil), 1);
    }

    @Test
    public void playlistScreenPagesThroughThePlaylist() throws Exception {
        explorer().findViewById(R.id.tv_more_active).performClick();
        RecyclerView list = await(PlayListFragment.class, R.id.rv_playlist_video).findViewById(R.id.rv_playlist_video);
        await(() -> list.getAdapter().getItemCount() == 25);
        // Scrolling to the last item triggers the next page load, which adds 5 items for 30 in
        // all.
        list.scrollToPosition(24);
        await(() -> list.getAdapter().getItemCount() == 30);
        // The last page carries no page token, so reaching the end asks for nothing more.
        list.scrollToPosition(29);
        // No event signals that nothing was loaded, so the looper runs for a fixed 20 rounds
        // (about half a second) before the count is checked again.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(30, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(27).itemView.performClick();
        // Index 27 counts from the start of the whole playlist, across both pages.
        assertPlaying(activity.getString(R.string.top_world_playlist), 27);
    }

    @Test
    public void anEmptyPageEndsPagingWithTheNoMoreToast() throws Exception {
        explorer().findViewById(R.id.tv_more_top_region).performClick();
        RecyclerView list = await(PlayListFragment.class, R.id.rv_playlist_video).findViewById(R.id.rv_playlist_video);
        await(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        // This playlist's next page comes back empty, so the list stays at 25 and a no_more_video
        // toast appears instead.
        await(() -> activity.getString(R.string.no_more_video).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void genreGridTapOpensThePlaylistScreen() throws Exception {
        explorer().findViewById(R.id.tv_more_genres).performClick();
        RecyclerView grid = await(GenreFragment.class, R.id.rv_channel_playlist).findViewById(R.id.rv_channel_playlist);
        await(() -> grid.getChildCount() > 0);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        View playlist = await(PlayListFragment.class, R.id.playlist_toolbar);
        // The first genre's title becomes the playlist toolbar title, and that playlist yields 9
        // videos.
        assertEquals("Pop", ((Toolbar) playlist.findViewById(R.id.playlist_toolbar)).getTitle().toString());
        RecyclerView list = playlist.findViewById(R.id.rv_playlist_video);
        await(() -> list.getAdapter().getItemCount() == 9);
    }

    @Test
    public void aSecondMainActivityShowsATabItsFirstOneShowed() {
        // Tab 1 is opened in the first activity, which is then finished. The second activity must
        // show its own TabHome, not one left over from the first.
        activity.<ViewGroup>findViewById(R.id.bottomBar_new).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.<ViewGroup>findViewById(R.id.bottomBar_new).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabHome home = again.findFragment(TabHome.class);
        // Checks identity, so a TabHome still tied to the finished activity would fail here.
        assertSame(again, home.getActivity());
        assertTrue(home.isVisible());
    }

    @Test
    public void moreAppDialogOkBeforeAnyBackPressOpensTheStore() throws Exception {
        // Waits only for Explorer to be on top; the dialog does not need the rows to have loaded.
        await(() -> explorerTabTop() instanceof ExplorerFragment);
        ((ExplorerFragment) explorerTabTop()).showMoreAppDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The store link uses the package name the dialog is set up with, and OK also stores
        // isShowMore as true in SETTING_PRES.
        assertEquals(Uri.parse("market://details?id=com.example.moreapp"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).getBoolean("isShowMore", false));
    }

    @Test
    public void aFailedFirstPageShowsTheFailureAndATapLoadsItAgain() throws Exception {
        View root = explorer();
        String api = System.getProperty("youtube.api.base");
        // Port 1 on the local host refuses the connection, so the playlist's first page fails
        // quickly.
        System.setProperty("youtube.api.base", "http://127.0.0.1:1/");
        ViewGroup loading;
        try {
            root.findViewById(R.id.tv_more_active).performClick();
            loading = await(PlayListFragment.class, R.id.loading_view).findViewById(R.id.loading_view);
            // Child 1 of the loading view is its failure text, so this waits until the failure
            // message shows.
            await(() -> loading.getVisibility() == View.VISIBLE && loading.getChildAt(1).getVisibility() == View.VISIBLE);
        } finally {
            // Restored before the retry tap, so the reload reaches the working server.
            System.setProperty("youtube.api.base", api);
        }
        // A tap on the failure view loads the first page again, which now returns all 25 items.
        loading.performClick();
        RecyclerView list = topView().findViewById(R.id.rv_playlist_video);
        await(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aRecreatedPlaylistScreenShowsItsPlaylistAgain() throws Exception {
        explorer().findViewById(R.id.tv_more_active).performClick();
        await(PlayListFragment.class, R.id.rv_playlist_video);
        // recreate() destroys and rebuilds the activity, so the field must point at the new
        // instance.
        activity = controller.recreate().get();
        View playlist = await(PlayListFragment.class, R.id.rv_playlist_video);
        RecyclerView list = playlist.findViewById(R.id.rv_playlist_video);
        await(() -> list.getAdapter().getItemCount() == 25);
        // The restored screen keeps its playlist; the toolbar title matches the top world
        // playlist's title.
        assertEquals(activity.getString(R.string.top_world_title), ((Toolbar) playlist.findViewById(R.id.playlist_toolbar)).getTitle().toString());
    }

    @Test
    public void aRecreatedMoreTabHoldsOneSettingsScreen() {
        activity.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child fragment is allowed: restoring after recreation must not stack a
        // second settings screen on the restored one.
        assertEquals(1, activity.findFragment(TabMoreOption.class).getChildFragmentManager().getFragments().size());
    }

    /** Each activity ends before the next test starts. */
    @After
    public void close() {
        // Pauses, stops and then destroys the activity, in the platform's order, so its fragments
        // are torn down before the next launch.
        controller.pause().stop().destroy();
    }
}
