/*
 * Builds the floating window in onCreate and adds it as an overlay. It wires every control to the
 * static PlaybackState, whose queue, index and play mode outlive the service. onStartCommand
 * dispatches on the full action string. playCurrent is the one route to loading a video, and it is
 * gated by playerReady, which the page's ready event sets. An ended video (state 0) either replays
 * or moves on through skip. The static instance exists only between onCreate and onDestroy, so the
 * static getters work only while the service is alive.
 */
package com.valbetec.stream.music.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.valbetec.stream.music.FullScreenPlayerActivity;
import com.valbetec.stream.music.handleevent.PlayerListenerAdapter;
import com.valbetec.stream.music.model.video.VideoBean;
import com.valbetec.stream.music.ui.adapter.PlayQueueAdapter;
import com.valbetec.stream.music.ui.player.PlayerControlView;
import com.valbetec.stream.music.ui.player.PlayerInfoView;
import com.valbetec.stream.music.ui.player.PlayerView;
import com.valbetec.stream.music.util.AppUtils;

import java.util.ArrayList;
import java.util.Random;

import playback.PlaybackState;

/**
 * The floating player. A window over other apps holds, top to bottom, the toolbar (the static
 * views below), the player layout (PlayerView under PlayerControlView, sized from the popup size
 * setting) and the queue (PlayerInfoView, shown by the queue button). It plays PlaybackState's
 * queue, hides the Explorer ads through the "BROAD_CAST" broadcast while it runs and shows a
 * notification. FullScreenPlayerActivity borrows the player layout and hands it back with the
 * FULL_* actions.
 */
public class PlayBackService extends Service {
    /**
     * Each action is this prefix plus PLAY, ADDQUEUE, CHANGE or a FULL_* name. onStartCommand
     * compares whole strings, so senders must build them from the same prefix.
     */
    private static final String ACTION = "com.valbetec.stream.music.service.action.";
    private static final String CHANNEL_ID = "playback";
    /**
     * Indexed by PlaybackState.playMode, and the mode button cycles through the indexes, so the
     * icon order must match the mode numbers PlaybackState uses.
     */
    private static final int[] PLAY_MODE_ICONS = {R.drawable.ic_repeat_white_24dp,
            R.drawable.ic_repeat_one_white_24dp, R.drawable.ic_shuffle_white_24dp};

    // The toolbar's views; PlayerControlView copies every change onto them.
    public static ImageView playButton;
    public static TextView currentTimeView;
    public static TextView durationView;
    public static SeekBar seekBar;
    public static ImageView skipNextButton;
    public static ImageView skipPreviousButton;

    /**
     * Set in onCreate and cleared in onDestroy. getPlayerView, getPlayerContainer, getPlayerLayout
     * and updatePlayerToolbar dereference it, so they throw NullPointerException when no service
     * exists.
     */
    private static PlayBackService instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ViewGroup playerContainer;
    private View toolbar;
    private View playerLayout;
    private PlayerView playerView;
    private PlayerControlView controlView;
    private PlayerInfoView infoView;
    private PlayQueueAdapter queueAdapter;
    private final Random random = new Random();
    /**
     * Stays false until the page reports ready. Until then playCurrent only updates the queue
     * header and the notification, and the ready event calls it again to load the current item.
     */
    private boolean playerReady;
    /** Start of the next video loaded, in seconds; only a link's position sets it. */
    private float startSeconds;
    /**
     * Records whether FULL_SCREENOFF found playback running, so that screen on or unlock resumes
     * only what the screen-off paused.
     */
    private boolean pausedByScreenOff;

    /**
     * If the service is not running, onCreate runs before onStartCommand, so the window and
     * queueAdapter exist by the time PLAY is handled.
     */
    public static void startPlayback(Context context, String listKey, ArrayList<VideoBean> videos, int index) {
        context.startService(playIntent(context, listKey, videos, index));
    }

    /**
     * Not private so that YoutubeLinkService can add POSITION to the intent before starting it.
     */
    static Intent playIntent(Context context, String listKey, ArrayList<VideoBean> videos, int index) {
        Intent intent = new Intent(context, PlayBackService.class);
        intent.setAction(ACTION + "PLAY");
        intent.putExtra("LIST_KEY", listKey);
        intent.putParcelableArrayListExtra("VIDEO_LIST", videos);
        intent.putExtra("INDEX", index);
        return intent;
    }

    /**
     * FullScreenPlayerActivity can reach the player, container and layout through these getters
     * while it holds the layout.
     */
    public static PlayerView getPlayerView() {
        return instance.playerView;
    }

    public static ViewGroup getPlayerContainer() {
        return instance.playerContainer;
    }

    public static View getPlayerLayout() {
        return instance.playerLayout;
    }

    /**
     * Shows or hides the toolbar as the setting "setting_player_show_toolbar" says.
     */
    public static void updatePlayerToolbar(Context context) {
        // The default of true shows the toolbar when the setting has never been saved.
        boolean show = context.getSharedPreferences("SETTING_PRES", MODE_PRIVATE).getBoolean("setting_player_show_toolbar", true);
        instance.toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ContextThemeWrapper applies AppTheme, which a Service context does not carry.
        // Inflating with a null parent leaves the size to windowParams.
        playerContainer = (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(this, R.style.AppTheme))
                .inflate(R.layout.view_floating_player, null);
        toolbar = playerContainer.findViewById(R.id.floating_player_toolbar);
        playerLayout = playerContainer.findViewById(R.id.floating_player_layout);
        playerView = playerContainer.findViewById(R.id.floating_player_view);
        controlView = playerContainer.findViewById(R.id.floating_player_control);
        infoView = playerContainer.findViewById(R.id.floating_player_info);
        playButton = playerContainer.findViewById(R.id.floating_player_play);
        currentTimeView = playerContainer.findViewById(R.id.floating_player_current_time);
        durationView = playerContainer.findViewById(R.id.floating_player_duration);
        seekBar = playerContainer.findViewById(R.id.floating_player_seek_bar);
        skipNextButton = playerContainer.findViewById(R.id.floating_player_skip_next);
        skipPreviousButton = playerContainer.findViewById(R.id.floating_player_skip_previous);

        playButton.setOnClickListener(v -> {
            // The button's action follows the player's own played state instead of a local flag.
            if (controlView.getPlayed())
                controlView.pausePlayer();
            else
                controlView.resumePlayer();
        });
        seekBar.setOnSeekBarChangeListener(controlView.getSeekBarListener());

        queueAdapter = new PlayQueueAdapter(this);
        queueAdapter.setItems(PlaybackState.queue);
        queueAdapter.setClickListener((playQueue, position) -> {
            // Tapping a queue row makes it the current item and plays it at once.
            PlaybackState.index = position;
            playCurrent();
        });
        queueAdapter.setShareClickListener(v -> shareCurrent());
        infoView.getQueueListView().setAdapter(queueAdapter);

        controlView.setPlayer(playerView);
        controlView.setSkipNextListener(v -> skip(1));
        controlView.setSkipPreviousListener(v -> skip(-1));
        // The icon starts from the mode kept in PlaybackState, so it survives the service being
        // recreated.
        controlView.setPlayModIcon(PLAY_MODE_ICONS[PlaybackState.playMode]);
        controlView.setPlayModListener(v -> {
            // For example, mode 2 gives (2 + 1) % 3 = 0, wrapping back to the first mode.
            PlaybackState.playMode = (PlaybackState.playMode + 1) % PLAY_MODE_ICONS.length;
            controlView.setPlayModIcon(PLAY_MODE_ICONS[PlaybackState.playMode]);
        });
        controlView.setPlayQueueListener(v -> {
            // The queue's visibility is the toggle state, and the button tint is set to match it.
            boolean show = infoView.getVisibility() != View.VISIBLE;
            infoView.setVisibility(show ? View.VISIBLE : View.GONE);
            controlView.setPlayQueueTint(show ? R.color.player_button_on : R.color.player_button_off);
        });
        // In full screen the same button hands the layout back, as the home key does.
        controlView.setFullScreenListener(v -> {
            // The layout's parent tells which mode is active: inside the floating container it
            // goes to full screen.
            if (playerLayout.getParent() == playerContainer)
                enterFullScreen();
            else
                ((FullScreenPlayerActivity) FullScreenPlayerActivity.instance).returnToHome();
        });
        // stopSelf leads to onDestroy, which releases the player and removes the window.
        controlView.setCloseWindowListener(v -> stopSelf());
        controlView.setLaunchAppListener(v -> startActivity(launchIntent()));
        controlView.initPlayer(new PlayerListenerAdapter() {
            @Override
            public void onPlayStarted() {
                // This must be set before playCurrent so the call actually loads the video.
                playerReady = true;
                playCurrent();
            }

            @Override
            public void onStateChanged(int state) {
                // State 0 means ended. Repeat-one reloads the same index; any other mode moves on
                // through skip(1), which picks at random in shuffle.
                if (state == 0) {
                    if (PlaybackState.playMode == PlaybackState.MODE_REPEAT_ONE)
                        playCurrent();
                    else
                        skip(1);
                }
            }

            @Override
            public void onTitleChanged(String title) {
                // The page's title replaces the header text. Videos built from a link carry no
                // title of their own.
                queueAdapter.setTitleText(title);
            }
        }, true);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Not focusable, so key input keeps going to the app underneath. TYPE_APPLICATION_OVERLAY
        // is the overlay type from Android O on and needs the draw-over-other-apps permission.
        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-start gravity, any x and y offsets count from the screen's top-left corner.
        windowParams.gravity = Gravity.TOP | Gravity.START;
        // Must run before addView so the first layout already uses the saved size.
        applyPopupSize();
        updatePlayerToolbar(this);
        windowManager.addView(playerContainer, windowParams);

        // Sends 0 while the player runs; onDestroy sends 1.
        sendAdsBroadcast(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent matches no branch and only returns.
        String action = intent == null ? null : intent.getAction();
        if ((ACTION + "PLAY").equals(action)) {
            ArrayList<VideoBean> videos = intent.getParcelableArrayListExtra("VIDEO_LIST");
            PlaybackState.listKey = intent.getStringExtra("LIST_KEY");
            // PLAY replaces the whole queue rather than appending, then plays from INDEX (0 if
            // absent).
            PlaybackState.queue.clear();
            PlaybackState.queue.addAll(videos);
            PlaybackState.index = intent.getIntExtra("INDEX", 0);
            // POSITION is in milliseconds, so 90500 becomes 90.5 s. Only YoutubeLinkService sets
            // it; other PLAY intents start at 0.
            startSeconds = intent.getLongExtra("POSITION", 0L) / 1000f;
            queueAdapter.notifyDataSetChanged();
            playCurrent();
        } else if ((ACTION + "ADDQUEUE").equals(action)) {
            // The new item is appended at the end; the index and the current video stay as they
            // are.
            PlaybackState.queue.add(intent.getParcelableExtra("VIDEO_DATA"));
            queueAdapter.notifyDataSetChanged();
        } else if ((ACTION + "CHANGE").equals(action)) {
            // Rereads the saved size, and updateViewLayout pushes the new width to the live
            // window.
            applyPopupSize();
            windowManager.updateViewLayout(playerContainer, windowParams);
        } else if ((ACTION + "FULL_BACKPRESS").equals(action) || (ACTION + "FULL_SCREENHOMEPRESS").equals(action)) {
            // Leaving full screen restores the floating layout mode, reapplies the saved player
            // height and shows the window that enterFullScreen hid.
            controlView.setFullscreenLayout(false);
            applyPopupSize();
            playerContainer.setVisibility(View.VISIBLE);
        } else if ((ACTION + "FULL_SCREENOFF").equals(action)) {
            // Recorded before pausing, because pausePlayer changes what getPlayed reports.
            pausedByScreenOff = controlView.getPlayed();
            controlView.pausePlayer();
        } else if ((ACTION + "FULL_SCREENON").equals(action) || (ACTION + "FULL_SCREENUNLOCK").equals(action)) {
            // Screen on resumes only when there is no lock screen to pass; unlock always does.
            if (pausedByScreenOff && !((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked()) {
                // Cleared so that a later screen on does not resume playback the user paused.
                pausedByScreenOff = false;
                controlView.resumePlayer();
            }
        }
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is released while its view is still in the window, then the window is
        // removed, then the notification.
        controlView.release();
        windowManager.removeView(playerContainer);
        stopForeground(true);
        sendAdsBroadcast(1);
        // Cleared so that the static getters stop reaching a destroyed service.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Marks the current item in the queue, fills the queue header and the notification, and loads
     * the video once the page's player is ready (its ready event calls this again).
     */
    private void playCurrent() {
        // PlaybackState.index must lie within the queue; an empty queue or an out-of-range index
        // throws here.
        VideoBean video = (VideoBean) PlaybackState.queue.get(PlaybackState.index);
        queueAdapter.setSelectedPosition(PlaybackState.index);
        queueAdapter.setTitleText(video.getVideoTitle());
        queueAdapter.setDetailText(video.getChannelTitle());
        queueAdapter.setDescriptionText(video.getVideoDescript());
        showNotification(video);
        if (playerReady) {
            // If the player is not ready yet, startSeconds is kept until the ready event calls
            // this again.
            controlView.playVideo(video.getVideoId(), startSeconds);
            // The start offset is used once, so the next item starts from its beginning.
            startSeconds = 0;
        }
    }

    /**
     * Moves by step through the queue, wrapping at both ends; in shuffle mode it jumps to another
     * random item instead.
     */
    private void skip(int step) {
        // Needs a non-empty queue, since both branches take the index modulo size.
        int size = PlaybackState.queue.size();
        if (PlaybackState.playMode == PlaybackState.MODE_SHUFFLE && size > 1)
            PlaybackState.index = (PlaybackState.index + 1 + random.nextInt(size - 1)) % size;
        else
            PlaybackState.index = (PlaybackState.index + step + size) % size;
        playCurrent();
    }

    /**
     * The window is as wide as the popup size setting and the player as high; the defaults are
     * the small size of the settings.
     */
    private void applyPopupSize() {
        SharedPreferences preferences = getSharedPreferences("SETTING_PRES", MODE_PRIVATE);
        int screenWidth = AppUtils.getScreenWidth(this);
        // The default width is half the screen and the default height is that width at 16:9. For
        // example, a 1080-wide screen gives 540 and 1080 × 9 / 32 = 303.
        windowParams.width = preferences.getInt("SETTING_POUP_WIDTH", screenWidth / 2);
        playerLayout.getLayoutParams().height = preferences.getInt("SETTING_POUP_HEIGHT", screenWidth * 9 / 32);
        // Changing the layout params alone does not relayout, so requestLayout applies the new
        // height.
        playerLayout.requestLayout();
    }

    /**
     * The floating window hides while FullScreenPlayerActivity holds the player layout.
     */
    private void enterFullScreen() {
        // The control view switches to its full-screen layout before the window hides and the
        // activity starts.
        controlView.setFullscreenLayout(true);
        playerContainer.setVisibility(View.GONE);
        startActivity(new Intent(this, FullScreenPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void shareCurrent() {
        VideoBean video = (VideoBean) PlaybackState.queue.get(PlaybackState.index);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Shares the short youtu.be link built from the current item's id.
        share.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/" + video.getVideoId());
        startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Intent launchIntent() {
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service is not an activity context.
        return getPackageManager().getLaunchIntentForPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private void sendAdsBroadcast(int value) {
        // The action and the extra share one name; receivers read the value 0 or 1 from it.
        sendBroadcast(new Intent("BROAD_CAST").putExtra("BROAD_CAST", value));
    }

    private void showNotification(VideoBean video) {
        // Notification channels exist only from Android O. Creating an existing channel again
        // leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(video.getVideoTitle())
                .setContentText(video.getChannelTitle())
                .setContentIntent(PendingIntent.getActivity(this, 0, launchIntent(), PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .build();
        // The same id each time makes every new video replace the notification and keeps the
        // service in the foreground.
        startForeground(1, notification);
    }
}
