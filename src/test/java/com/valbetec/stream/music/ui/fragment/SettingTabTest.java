/*
 * Drives the Settings screen inside MainActivity's "more" tab through Robolectric and checks what
 * each row writes to the "SETTING_PRES" preferences, which texts it shows and which intents or
 * dialogs it opens. Each test builds a fresh activity in startApp and tears it down in
 * closeActivity. Most tests reach the fragment through openSettings and then read its row
 * containers directly. The back-press tests use the activity alone: a rate dialog is shown until
 * its positive answer stores "isShowRate".
 */
package com.valbetec.stream.music.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.squareup.picasso.PicassoProvider;
import com.valbetec.customui.widget.item.SwitchItemView;
import com.valbetec.stream.music.MainActivity;
import com.valbetec.stream.music.ui.tab.TabMoreOption;
import com.valbetec.stream.music.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void startApp() {
        // Picasso's provider is registered by hand before the activity is built, because the
        // activity is created here without the manifest's providers being set up.
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tests read back the same private preference file that the settings rows write to, so
        // each assertion sees what the fragment stored.
        prefs = activity.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
    }

    /** MainActivity's tabs are held statically, so each activity must end before the next starts. */
    @After
    public void closeActivity() {
        controller.pause().stop().destroy();
    }

    /**
     * Clicking the tab only posts the fragment transaction; idling the main looper lets it run
     * before the lookup by tag, so the fragment exists when it is cast and returned.
     */
    private SettingFragment openSettings() {
        activity.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingFragment) activity.findFragment(TabMoreOption.class).getChildFragmentManager()
                .findFragmentByTag(SettingFragment.class.getName());
    }

    /**
     * Collects, depth first, the text of every TextView, Button subclasses included, under view
     * into the given list, so a row can be checked for a text without knowing its layout.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void popupSizeChoiceWritesThreePrefsAndSummary() {
        SettingFragment setting = openSettings();
        // Row 1 of settingView is the popup size row; clicking it opens a support-library dialog,
        // which is why the cast uses the v7 AlertDialog and not the platform one.
        setting.settingView.getChildAt(1).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list item 2, then the positive button confirms it; idling afterwards lets the
        // posted writes and the summary update finish.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(2, prefs.getInt("SETTING_POUP_TYPE", -1));
        // For example, with a width of 480 px the expected size is 480*9/10 = 432 by 480*81/160 =
        // 243, and the row's summary must read "432x243".
        assertEquals(width * 9 / 10, prefs.getInt("SETTING_POUP_WIDTH", -1));
        assertEquals(width * 81 / 160, prefs.getInt("SETTING_POUP_HEIGHT", -1));
        assertTrue(texts(setting.settingView.getChildAt(1), new ArrayList<>()).contains(width * 9 / 10 + "x" + width * 81 / 160));
    }

    @Test
    public void toolbarSwitchFlipsTitleAndPref() {
        SettingFragment setting = openSettings();
        ((SwitchItemView) setting.settingView.getChildAt(0)).getSwitchButton().performClick();
        // the thumb slides over, then the switch reports its new state
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The preference defaults to true here, so reading false proves the tap stored the off
        // state rather than leaving the key unset.
        assertFalse(prefs.getBoolean("setting_player_show_toolbar", true));
        assertTrue(texts(setting.settingView.getChildAt(0), new ArrayList<>())
                .contains(activity.getString(R.string.setting_player_toolbar_on)));
    }

    @Test
    public void voteFeedbackAndShareRows() {
        SettingFragment setting = openSettings();
        // toolbar switch and popup size; vote, feedback and share
        assertEquals(2, setting.settingView.getChildCount());
        assertEquals(3, setting.otherSettingView.getChildCount());
        setting.otherSettingView.getChildAt(0).performClick();
        // The vote row opens a platform AlertDialog, unlike the popup size row, so
        // ShadowAlertDialog can find it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        setting.otherSettingView.getChildAt(1).performClick();
        // Each started intent is taken off the application's queue in order, so the feedback
        // intent must be read before the share row is clicked.
        Intent feedback = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent email = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.send_feed_back_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body must equal exactly what AppUtils.buildDeviceInfo returns for this
        // activity.
        assertEquals(AppUtils.buildDeviceInfo(activity), email.getStringExtra(Intent.EXTRA_TEXT));

        setting.otherSettingView.getChildAt(2).performClick();
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_app_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the app's share string, a newline, then the store page link built
        // from the running package name.
        assertEquals(activity.getString(R.string.share_app_content) + "\nLink this app: "
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsRateDialogUntilRatedThenCloses() {
        // The first back press must not finish the activity while "isShowRate" is still unset; it
        // only shows the rate dialog.
        activity.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertFalse(activity.isFinishing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("isShowRate", false));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // With "isShowRate" now stored, a second back press finishes the activity without a
        // dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void negativeAnswerExitsWithoutStoringTheFlag() {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Reading with a default of false shows that the negative answer wrote nothing true under
        // "isShowRate", while the activity still finishes.
        assertFalse(prefs.getBoolean("isShowRate", false));
    }

    @Test
    public void tappedToolbarSwitchSlidesOnceThenReports() {
        SettingFragment setting = openSettings();
        View button = ((SwitchItemView) setting.settingView.getChildAt(0)).getSwitchButton();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // one slide of the thumb over the 24 px track at 350 px/s takes five 16 ms frames
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        assertTrue(prefs.getBoolean("setting_player_show_toolbar", true));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(prefs.getBoolean("setting_player_show_toolbar", true));
    }

    @Test
    public void rowsComeBackWhenTheScreenIsRestoredFromSavedState() {
        SettingFragment setting = openSettings();
        android.support.v4.app.FragmentManager manager = setting.getFragmentManager();
        SettingFragment restored = SettingFragment.create();
        // The saved state of the shown fragment is handed to a new instance, which mimics the
        // system rebuilding the screen.
        restored.setInitialSavedState(manager.saveFragmentInstanceState(setting));
        // commitNow runs the replace at once, so the restored fragment's views exist for the row
        // counts that follow.
        manager.beginTransaction().replace(R.id.more_option_tab_transaction, restored).commitNow();
        assertEquals(2, restored.settingView.getChildCount());
        assertEquals(3, restored.otherSettingView.getChildCount());
    }
}
