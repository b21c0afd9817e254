/*
 * Drives MainActivity's personal tab. It covers favorites being shown, played and deleted; account
 * sync through a chooser result; paging of an account's playlists; a refused token; and a
 * recreated activity. openPersonalTab opens the tab before each test and closeActivity ends it
 * after. child fetches screens from TabPersonal's child manager by class-name tag, clickRow forces
 * a layout so the wanted row exists, and pump (shared with ExplorerRetryTest) waits for
 * asynchronous answers.
 */
package com.valbetec.stream.music.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.stream.music.MainActivity;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.adapter.SyncListAdapter;
import com.valbetec.stream.music.ui.tab.TabPersonal;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.YouTubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabPersonal tab;

    @BeforeClass
    public static void startServer() throws Exception {
        YouTubeStandIn.start();
    }

    @Before
    public void openPersonalTab() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The personal tab appears asynchronously, so it is polled for before use.
        activity.findViewById(R.id.tab_my_video).performClick();
        pump(() -> activity.findFragment(TabPersonal.class) != null);
        tab = activity.findFragment(TabPersonal.class);
    }

    /** MainActivity's tabs are held statically, so each activity must end before the next starts. */
    @After
    public void closeActivity() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper (and lets HTTP answers and AsyncTasks arrive) until done holds. */
    static void pump(BooleanSupplier done) {
        // At most 200 rounds of 50 ms looper time and a 20 ms sleep, ending early once done holds.
        // It never fails by itself; the caller's next assertion does.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turned into an unchecked error so pump needs no throws clause.
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T child(Class<T> type) {
        // Class.cast(null) returns null, so an absent screen gives null, which the pump conditions
        // test for.
        return type.cast(tab.getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    private static void clickRow(RecyclerView list, int position) {
        // Specs of 0 mean UNSPECIFIED; the 4000-pixel-tall layout then binds view holders for rows
        // far down the list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PersonalFragment personal() {
        return child(PersonalFragment.class);
    }

    @Test
    public void favoriteShowsPlaysAndGoesWhenDeleted() {
        DataHelper dataHelper = new DataHelper(activity, "db.sqlite");
        dataHelper.addToFavorite(new VideoBean("vid-1", "Favorite song", "", "http://127.0.0.1/none.jpg", "Channel", "PT3M", "2020-01-01T00:00:00Z", 1L));
        // The favorite is written straight to the database, so the list is reloaded before its
        // header row is tapped.
        personal().refreshPlayLists();
        // Row 0 is the favorites header.
        clickRow(personal().syncView, 0);
        pump(() -> child(FavoriteFragment.class) != null);
        RecyclerView list = child(FavoriteFragment.class).favoriteList;
        assertEquals(1, list.getAdapter().getItemCount());

        clickRow(list, 0);
        Intent play = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.valbetec.stream.music.service.action.PLAY", play.getAction());
        assertEquals("vid-1", ((VideoBean) play.getParcelableArrayListExtra("VIDEO_LIST").get(0)).getVideoId());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more_video_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = menu.getMenu().findItem(R.id.delete_from_favorite);
        // The popup is never shown, so its click listener is called directly with the delete item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(delete);
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting removes the video from both the adapter and the database.
        assertEquals(0, dataHelper.getFavoriteVideo().size());
    }

    /** Picks the account on the chooser that the sync row starts; returns the sync screen. */
    private PlayListSynFragment syncWith(String account) {
        RecyclerView rows = personal().syncView;
        // The sync row is the last row of the personal list.
        clickRow(rows, rows.getAdapter().getItemCount() - 1);
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();
        // The next started activity is taken as the account chooser. Answering it with RESULT_OK
        // and an authAccount extra selects the account.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("authAccount", account));
        pump(() -> child(PlayListSynFragment.class) != null);
        PlayListSynFragment sync = child(PlayListSynFragment.class);
        // the loading view shows from the request's start to its answer
        pump(() -> sync.loadingView != null && sync.loadingView.getVisibility() == View.GONE);
        return sync;
    }

    @Test
    public void tickedPlaylistsShowInPersonalListAndOpenTheirVideos() {
        PlayListSynFragment sync = syncWith("alice@example.com");
        RecyclerView playlists = sync.playListVideo;
        // This account has two playlists; clicking each row selects it for the personal list.
        assertEquals(2, playlists.getAdapter().getItemCount());
        clickRow(playlists, 0);
        clickRow(playlists, 1);

        activity.onBackPressed();
        // Going back closes the sync screen and returns to the personal list.
        pump(() -> child(PlayListSynFragment.class) == null);
        // favorites header, the two synced playlists, the sync row
        SyncListAdapter rows = (SyncListAdapter) personal().syncView.getAdapter();
        assertEquals(4, rows.getItemCount());
        assertEquals("Morning Mix", rows.getPlayLists().get(0).getTitle());
        assertEquals("Road Trip", rows.getPlayLists().get(1).getTitle());

        // Row 2 is the second synced playlist, because the favorites header sits at row 0.
        clickRow(personal().syncView, 2);
        pump(() -> child(UserPlayListFragment.class) != null
                && child(UserPlayListFragment.class).playListVideo.getAdapter().getItemCount() > 0);
        assertEquals("Road Trip", child(UserPlayListFragment.class).toolbar.getTitle());
        assertEquals(5, child(UserPlayListFragment.class).playListVideo.getAdapter().getItemCount());
    }

    @Test
    public void eachPageOfAnAccountsPlaylistsIsListedOnce() throws InterruptedException {
        RecyclerView playlists = syncWith("carol@example.com").playListVideo;
        // Two rounds, each scrolling to the last row and waiting for the next page, load pages 2
        // and 3.
        for (int page = 1; page <= 2; page++) {
            int shown = playlists.getAdapter().getItemCount();
            playlists.scrollToPosition(shown - 1);
            pump(() -> playlists.getAdapter().getItemCount() > shown);
        }
        // the last page, with no token, is not asked for again
        Thread.sleep(200);
        pump(() -> true);
        // All pages together give 21 playlists, with none listed twice.
        assertEquals(21, playlists.getAdapter().getItemCount());
    }

    @Test
    public void refusedTokenListsNothing() {
        PlayListSynFragment sync = syncWith("mallory@example.com");
        assertEquals(0, sync.playListVideo.getAdapter().getItemCount());
        // Nothing is listed and nothing is stored for an account whose token is refused.
        assertTrue(new DataHelper(activity, "db.sqlite").getAllPlayList().isEmpty());
    }

    @Test
    public void aRecreatedTabRefreshesItsOneListScreen() {
        activity = controller.recreate().get();
        tab = activity.findFragment(TabPersonal.class);
        // After recreation the tab holds exactly one child screen, the list, with no duplicate.
        assertEquals(1, tab.getChildFragmentManager().getFragments().size());
        new DataHelper(activity, "db.sqlite").addYoutubePlaylist(new PlayList(0, 0, "PL1", "Kept", "", "http://127.0.0.1/none.jpg", "", "", ""));
        activity.findViewById(R.id.tab_more).performClick();
        // Leaving the tab and coming back makes the list reload, so it picks up the playlist
        // written straight to the database.
        activity.findViewById(R.id.tab_my_video).performClick();
        pump(() -> true);
        // favorites header, the new playlist, the sync row
        assertEquals(3, personal().syncView.getAdapter().getItemCount());
    }
}
