/*
 * Shows the playback service's player layout full screen. onCreate takes the floating container,
 * the player layout and the player view from PlayBackService, moves the layout into this activity,
 * puts the player into full-screen mode and registers for hardware events. The home, recents and
 * returnToHome exits, and back while isForeground is true, reverse that move, unregister the
 * receiver and send the service an action intent naming the exit. Screen off, on and unlock events
 * only forward an action. The static instance and isForeground fields publish this activity to
 * other code.
 */
package com.valbetec.stream.music;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valbetec.stream.music.service.HardwareReceiver;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.ui.player.PlayerView;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class FullScreenPlayerActivity extends Activity implements HardwareReceiver.HardwareListener{
    private HardwareReceiver hardwareReceiver;
    private PlayerView playerView;
    private ViewGroup playerContainer;
    private View fullScreenView;
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to this activity.
     */
    public static Activity instance;
    /**
     * Set true in onCreate. onBackPressed uses it to decide whether to move the layout back, then
     * always sets it false.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenPlayerActivity.isForeground = true;
        FullScreenPlayerActivity.instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_player);
        hardwareReceiver = new HardwareReceiver(this);
        LinearLayout layout = findViewById(R.id.layout_fullscreen);
        // All three objects come from static getters of PlayBackService, so the service must have
        // built them before this activity starts; a null container or layout fails at removeView.
        playerView = PlayBackService.getPlayerView();
        WindowManager.LayoutParams layoutParams =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        playerContainer = PlayBackService.getPlayerContainer();
        fullScreenView = PlayBackService.getPlayerLayout();
        // move the player view from the floating container into this activity
        playerContainer.removeView(fullScreenView);
        // The layout is added with MATCH_PARENT in both dimensions. It must be detached first
        // because a view can have only one parent, and addView throws otherwise.
        layout.addView(fullScreenView, layoutParams);
        playerView.enterFullScreen();
        hardwareReceiver.setListener(this);
        // The listener is set before register so that no event arrives while the receiver has no
        // listener.
        hardwareReceiver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // return to the portrait orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any exception from unregister is swallowed so the rest of the teardown still runs.
        try {
            if (hardwareReceiver != null)
                hardwareReceiver.unregister();
        } catch (Exception ex) {
        }
        // A newer full screen may already have taken these statics over.
        if (FullScreenPlayerActivity.instance == this) {
            FullScreenPlayerActivity.instance = null;
            FullScreenPlayerActivity.isForeground = false;
        }
    }

    @Override
    public void onBackPressed() {

        if (FullScreenPlayerActivity.isForeground) {
            ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
            // The container is rebuilt as first child, layout, second child, so the layout returns
            // to index 1. For example, [A, B] becomes [A, layout, B]. The container must still
            // hold at least two children, because getChildAt returns null past the end and addView
            // rejects null.
            View child1 = playerContainer.getChildAt(0);
            View child2 = playerContainer.getChildAt(1);
            playerContainer.removeAllViews();
            playerContainer.addView(child1);
            playerContainer.addView(fullScreenView);
            playerContainer.addView(child2);
            hardwareReceiver.unregister();
            Intent intent =
                    new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
            // The action string tells the service which exit path was taken.
            intent.setAction("com.valbetec.stream.music.service.action.FULL_BACKPRESS");
            startService(intent);
        }
        // Cleared on every back press so the statics never report a finishing activity as
        // foreground.
        FullScreenPlayerActivity.isForeground = false;
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onHomePressed() {
        ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        // These are the same steps as back, but they run unconditionally, send the home-press
        // action and then finish this activity.
        View child1 = playerContainer.getChildAt(0);
        View child2 = playerContainer.getChildAt(1);
        playerContainer.removeAllViews();
        playerContainer.addView(child1);
        playerContainer.addView(fullScreenView);
        playerContainer.addView(child2);
        hardwareReceiver.unregister();
        Intent intent =
                new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENHOMEPRESS");
        startService(intent);
        finish();
    }

    public void returnToHome() {
        ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        // This is the public copy of the home-press exit, for callers outside the hardware
        // listener.
        View child1 = playerContainer.getChildAt(0);
        View child2 = playerContainer.getChildAt(1);
        playerContainer.removeAllViews();
        playerContainer.addView(child1);
        playerContainer.addView(fullScreenView);
        playerContainer.addView(child2);
        hardwareReceiver.unregister();
        Intent intent =
                new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENHOMEPRESS");
        startService(intent);
        finish();
    }


    @Override
    public void onRecentsPressed() {
        ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        // Recents also reports the home-press action to the service.
        View child1 = playerContainer.getChildAt(0);
        View child2 = playerContainer.getChildAt(1);
        playerContainer.removeAllViews();
        playerContainer.addView(child1);
        playerContainer.addView(fullScreenView);
        playerContainer.addView(child2);
        hardwareReceiver.unregister();
        Intent intent =
                new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENHOMEPRESS");
        startService(intent);
        finish();
    }

    @Override
    public void onScreenOff() {
        // Screen events leave the layout where it is and only notify the service.
        Intent intent = new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENOFF");
        startService(intent);
    }

    @Override
    public void onScreenOn() {
        Intent intent = new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENON");
        startService(intent);
    }

    @Override
    public void onScreenUnlock() {
        Intent intent = new Intent(FullScreenPlayerActivity.this, PlayBackService.class);
        intent.setAction("com.valbetec.stream.music.service.action.FULL_SCREENUNLOCK");
        startService(intent);
    }

}
