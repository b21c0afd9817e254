/*
 * Checks two widgets outside MainActivity, on a bare Activity. SyncListAdapter is bound to a
 * RecyclerView that is measured and laid out by hand. SettingView is built from SettingRow pairs
 * of a SettingItem and its item view. Each test collects listener callbacks as strings in an
 * events list and compares the whole list at the end, so the order of taps is part of what is
 * checked.
 */
package com.valbetec.stream.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.customui.widget.SettingView;
import com.valbetec.customui.widget.item.BasicItemViewV;
import com.valbetec.customui.widget.item.SwitchItemView;
import com.valbetec.stream.music.model.DataHelper;
import com.valbetec.stream.music.model.playlist.PlayList;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.adapter.SyncListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.SettingItem;
import settings.SettingRow;

@RunWith(RobolectricTestRunner.class)
public class UiKitTest {
    /**
     * A field initializer, so JUnit's new instance per test gives each test its own activity.
     */
    private final Activity context = Robolectric.setupActivity(Activity.class);

    @Before
    public void startPicasso() {
        // The system creates the manifest's providers when the app starts; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The row must hold a TextView with that id; otherwise the cast or the lookup fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The personal tab's list: favorites header, one row per synced playlist, sync footer. */
    @Test
    public void syncListBindsHeaderContentAndFooterRows() {
        // The favorite is written to "db.sqlite" before the adapter is built, so the header row
        // shows a track count of 1.
        DataHelper favorites = new DataHelper(context, "db.sqlite");
        favorites.addToFavorite(new VideoBean("v1", "Song", "", "http://127.0.0.1/v1.jpg", "Band", "03:00", "2024-01-01T00:00:00Z", 0));
        favorites.close();
        // The footer row's click hands this stored token to the token listener, as the last
        // assertion shows.
        context.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                .putString("SETTING_APP_ACCESS_TOKEN", "token-1").apply();

        SyncListAdapter adapter = new SyncListAdapter(context);
        adapter.setAnimationEnabled(false);
        ArrayList<PlayList> lists = new ArrayList<>();
        // The first list has an empty description and the second has "Quiet songs", whose row is
        // at adapter position 2.
        lists.add(new PlayList(1, 12, "PL1", "Road trip", "PL1", null, "", "", null));
        lists.add(new PlayList(2, 3, "PL2", "Focus", "PL2", null, "Quiet songs", "", null));
        adapter.setPlayLists(lists);
        List<String> events = new ArrayList<>();
        // The listener receives the playlist data and an index. Tapping child 2 yields the second
        // playlist, "Focus".
        adapter.setPlayListClickListener((data, id) -> events.add("playlist " + data.get(id).getTitle()));
        adapter.setTokenListener(token -> events.add("token " + token));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Exact 1080 by 1920 specs, followed by one layout call, create child views without a
        // window. All four rows fit, so getChildCount counts every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // One favorites header, plus two playlists, plus one sync footer gives 4.
        assertEquals(4, list.getChildCount());
        assertEquals(context.getString(R.string.favorite_video_title), text(list.getChildAt(0), R.id.view_row_playlist_title));
        assertEquals("1", text(list.getChildAt(0), R.id.view_row_playlist_number_of_track));
        assertEquals("Road trip", text(list.getChildAt(1), R.id.view_row_playlist_title));
        assertEquals("Quiet songs", text(list.getChildAt(2), R.id.view_row_playlist_description));
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        assertEquals(List.of("playlist Focus", "token token-1"), events);
    }

    /** The settings screen's rows report clicks and switches by their index in the list. */
    @Test
    public void settingViewReportsClicksAndSwitchesByIndex() {
        SettingItem toolbar = new SettingItem();
        toolbar.setTitle("Show player toolbar");
        SettingItem share = new SettingItem();
        share.setTitle("Share");
        share.setSummary("Tell your friends");
        share.setTextColor(Color.RED);
        List<SettingRow> rows = new ArrayList<>();
        for (SettingItem item : new SettingItem[]{toolbar, share}) {
            SettingRow row = new SettingRow();
            row.setItem(item);
            // The first row gets a switch view and the second a basic vertical item view, so the
            // casts below depend on this order.
            row.setItemView(item == toolbar ? new SwitchItemView(context) : new BasicItemViewV(context));
            rows.add(row);
        }
        SettingView settingView = new SettingView(context, null);
        settingView.setAdapter(rows);
        // Attaches the view to the activity's window before the clicks are made.
        context.setContentView(settingView);
        List<String> events = new ArrayList<>();
        settingView.setOnSettingViewItemClickListener(index -> events.add("click " + index));
        settingView.setOnSettingViewItemSwitchListener((index, on) -> events.add("switch " + index + " " + on));

        // Child 1 is the share row, which reports "click 1".
        settingView.getChildAt(1).performClick();
        ((SwitchItemView) settingView.getChildAt(0)).getSwitchButton().performClick();
        // Runs callbacks the clicks may have posted to the looper before the events are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Titles are changed by row index; index 0 is the switch row.
        settingView.setItemTitle("Hide player toolbar", 0);

        assertEquals(List.of("click 1", "switch 0 true"), events);
        assertEquals("Hide player toolbar", ((SwitchItemView) settingView.getChildAt(0)).getTitleView().getText().toString());
        // The color set on the SettingItem reaches the title view of the basic item.
        assertEquals(Color.RED, ((BasicItemViewV) settingView.getChildAt(1)).getTitleView().getCurrentTextColor());
    }
}
