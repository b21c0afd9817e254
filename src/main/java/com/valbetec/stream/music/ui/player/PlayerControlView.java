/*
 * Overlay of playback controls drawn over a PlayerView: it forwards taps and seek-bar drags to the
 * player and redraws itself from the player's state, progress, duration, title and quality
 * callbacks. setPlayer must run before initPlayer, which initializes the player at once or, when
 * offline, waits until onNetworkAvailable runs the deferred initializer. The panel's visibility
 * follows state changes plus a 3-second auto-hide posted on a main-looper handler. Play icon,
 * time, duration and seek bar updates are mirrored onto the static views of PlayBackService, so
 * those must exist whenever these paths run.
 */
package com.valbetec.stream.music.ui.player;

import android.animation.Animator;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valbetec.stream.music.service.NetworkStateHandler;
import com.valbetec.stream.music.service.PlayBackService;
import com.valbetec.stream.music.util.AppUtils;
import com.kingvideostudio.floatingyoutubemusicplayer.R;

public class PlayerControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, NetworkReceiver.NetworkListener, PlayerView.PlayerListener {

    @NonNull
    private final
    View rootView;
    @NonNull
    private final View blackPanel;
    @NonNull
    private final View controlPanel;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView currentTimeView;
    @NonNull
    private final TextView durationView;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final ImageView playButton;
    @NonNull
    private final TextView qualityView;
    @NonNull
    private final ImageView fullscreenButton;
    @NonNull
    private final ImageView skipNextButton;
    @NonNull
    private final ImageView skipPreviousButton;
    @NonNull
    private final ImageView playModButton;
    @NonNull
    private final ImageView playQueueButton;
    @NonNull
    private final SeekBar seekBar;
    @NonNull
    private final ImageView backButton;
    @NonNull
    private final ImageView closeButton;
    @NonNull
    private final ImageView saveEnergyButton;
    @NonNull
    private final ImageView launchAppButton;
    @NonNull
    private final ImageView playerOptionButton;
    /**
     * Bound to the main looper, so the delayed hide task touches views on the UI thread.
     */
    private final Handler handler;
    /**
     * One shared instance, so removeCallbacks can cancel whichever hide is pending.
     */
    private final Runnable hideControlsTask;
    @NonNull
    private final NetworkStateHandler networkStateHandler;
    @NonNull
    public final NetworkReceiver networkReceiver;
    /**
     * Set by updatePlayIcon and setPlayed; read by togglePlayPause, fadeControls and
     * onStopTrackingTouch.
     */
    private boolean played;
    /**
     * Null until the first quality callback; onClick compares it to the HD string to choose the
     * next quality.
     */
    private String qualityText;
    private boolean controlsVisible;
    @NonNull
    private PlayerView player;
    @NonNull
    private final RelativeLayout dropShadowView;
    /**
     * False until a state of 1, 2 or 5 arrives and cleared again by 3 and -1; while false
     * fadeControls does nothing.
     */
    private boolean playerReady;
    private boolean controlsLocked;
    /**
     * True between touch start and stop on the seek bar, so player progress reports cannot move
     * the bar under the finger.
     */
    private boolean seeking;
    /**
     * Target of the last drag made while playing, or -1 for none; values above 0 make
     * onPlaybackProgress drop reports until the player reaches it.
     */
    private int pendingSeek;
    /**
     * Deferred initialization created by initPlayer when offline; it clears this reference after
     * running.
     */
    private OnNetworkReadyListener networkReadyListener;
    /**
     * Gates playVideo, cueVideo, seekTo, the player calls of release and the pause and resume
     * methods; each only logs until this is true.
     */
    private boolean playerInitialized = false;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        played = false;
        controlsVisible = false;
        playerReady = false;
        controlsLocked = false;
        seeking = false;
        pendingSeek = -1;

        // With this view as root the layout is attached to it and the returned rootView is this
        // view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_player_control, this);

        handler = new Handler(Looper.getMainLooper());
        hideControlsTask = new HideControlsTask();
        networkStateHandler = new NetworkStateHandler(this);
        networkReceiver = new NetworkReceiver(this);

        blackPanel = rootView.findViewById(R.id.black_pannel);
        controlPanel = rootView.findViewById(R.id.wrap_control);
        // Starts hidden; a fade-in sets it VISIBLE when its animation starts.
        controlPanel.setVisibility(View.GONE);

        titleView = rootView.findViewById(R.id.play_video_title);
        currentTimeView = rootView.findViewById(R.id.control_play_current_time);
        durationView = rootView.findViewById(R.id.control_play_duration);
        progressBar = rootView.findViewById(R.id.control_play_progress);
        playButton = rootView.findViewById(R.id.control_play_button);
        qualityView = rootView.findViewById(R.id.control_play_quality);
        fullscreenButton = rootView.findViewById(R.id.control_fullscreen_button);
        skipNextButton = rootView.findViewById(R.id.control_skip_next);
        skipPreviousButton = rootView.findViewById(R.id.control_skip_previous);
        playModButton = rootView.findViewById(R.id.control_play_mod);
        playQueueButton = rootView.findViewById(R.id.control_play_queue);
        seekBar = rootView.findViewById(R.id.control_seek_bar);
        backButton = rootView.findViewById(R.id.iv_back_large_player);
        closeButton = rootView.findViewById(R.id.iv_close_on_full_player);
        saveEnergyButton = rootView.findViewById(R.id.iv_save_energy_mode);
        launchAppButton = rootView.findViewById(R.id.iv_launch_app);
        playerOptionButton = rootView.findViewById(R.id.iv_player_option);
        dropShadowView = rootView.findViewById(R.id.drop_shadow_on_top);

        // Only these four views get this listener here; the optional buttons get theirs from
        // setters, which also decide their visibility.
        blackPanel.setOnClickListener(this);

        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        qualityView.setOnClickListener(this);
    }

    /**
     * quick setup for play video
     */
    public void initPlayer(@Nullable final PlayerView.PlayerListener playerListener, boolean registerReceiver) {
        // Registration is optional; without it the deferred initializer only runs if something
        // else calls onNetworkAvailable.
        if (registerReceiver)
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Offline: initialization waits in a listener, and every gated call only logs until it has
        // run.
        if (!AppUtils.isNetworkConnected(getContext())) {
            networkReadyListener = new OnNetworkReadyListener() {
                @Override
                public void onNetworkReady() {

                    AppUtils.logError("YouTubePlayerView", "Network available. Initializing player.");
                    // player is read when the callback runs, so it must still be set then.
                    player.initialize(playerListener);
                    playerInitialized = true;
                    // Together with playerInitialized, this routes later connectivity broadcasts
                    // to networkStateHandler.
                    networkReadyListener = null;
                }
            };
        } else {
            // Initializing player
            player.initialize(playerListener);
            playerInitialized = true;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.control_play_button:
                togglePlayPause();
                break;
            case R.id.black_pannel:
                toggleControls();
                break;
            case R.id.control_play_quality:
                // No quality has been reported yet, so there is nothing to toggle.
                if (qualityText == null)
                    return;
                // An HD label requests hd720 and any other label requests small;
                // setChangeQualityListener replaces this handler entirely.
                if (qualityText.equals(getResources().getString(R.string.hd_video))) {
                    if (player != null)
                        player.setPlaybackQuality("hd720");
                } else {
                    if (player != null)
                        player.setPlaybackQuality("small");
                }
                break;
        }
    }

    public void setPlayer(@NonNull PlayerView player) {
        // Assigns before checking, so a null argument leaves the field null and then throws.
        this.player = player;
        if (this.player == null) {
            throw new NullPointerException("Please initial player variable!");
        }
        this.player.addListener(this);
    }

    private void scheduleHideControls() {
        // 3000 ms later HideControlsTask fades the panel out, unless removeCallbacks cancels it
        // first.
        handler.postDelayed(hideControlsTask, 3000);
    }

    private void togglePlayPause() {
        // Flips played first, then acts on the new value: false becomes true and calls play, true
        // becomes false and calls pause. A later onStateChanged overwrites the icon with the
        // player's own state.
        updatePlayIcon(!played);
        if (played) {
            player.play();
        } else {
            player.pause();
        }
    }

    /**
     * getter for the player
     * can be used to manually set quality on the player
     *
     * @return player
     */
    public PlayerView getPlayer() {
        return player;
    }

    /**
     * @return true if the player is playing
     */
    public boolean getPlayed() {
        return played;
    }

    /**
     * set play-pause state
     *
     * @param played play or pause
     */
    public void setPlayed(boolean played) {
        // Changes only the flag, not the icons; the next togglePlayPause acts on it.
        this.played = played;
    }

    private void updatePlayIcon(boolean playing) {
        played = playing;
        playButton.setImageResource(playing ? R.drawable.ic_pause_circle_outline_72dp : R.drawable.ic_play_circle_outline_72dp);
        // The service's static button gets the same icon so both surfaces stay in step.
        PlayBackService.playButton.setImageResource(playing ? R.drawable.ic_pause_circle_outline_72dp : R.drawable.ic_play_circle_outline_72dp);
    }

    private void updateQualityLabel(String quality) {
        // Only the literal "large" yields the HD label; onQualityChanged passes "hd1080" for
        // quality 2 and up, which yields the SD label.
        int resId = R.string.sd_video;
        if (quality.equals("large")) {
            resId = R.string.hd_video;
        }
        qualityText = getResources().getString(resId);
        qualityView.setText(getResources().getString(resId));
    }

    /**
     * set a onClickListener on quality textview for handling quality change
     *
     * @param listener listener
     */
    public void setChangeQualityListener(OnClickListener listener) {
        // Replaces the handler set in the constructor, so onClick no longer handles the quality
        // label.
        qualityView.setOnClickListener(listener);
    }

    public void toggleControls() {
        // Any nonzero alpha counts as visible, so this flips between fully shown and fully hidden.
        float alpha = controlsVisible ? 0 : 1;
        fadeControls(alpha);
    }

    private void fadeControls(final float alpha) {
        // Ignored before the player reaches a ready state and while locked, so taps on the black
        // panel do nothing then.
        if (!playerReady || controlsLocked) {
            return;
        }
        // Updated before the animation runs, so a tap during a fade already toggles the other way.
        controlsVisible = alpha != 0;
        // Auto-hide only when showing while playing; showing while paused, or hiding, cancels any
        // pending hide so paused controls stay up.
        if (alpha == 1 && played) {
            scheduleHideControls();
        } else {
            handler.removeCallbacks(hideControlsTask);
        }
        // Each call replaces the panel's animator listener, so only the latest fade's visibility
        // change applies.
        controlPanel.animate()
                .alpha(alpha)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (alpha == 1) {
                            // The panel is GONE while hidden, so it must turn VISIBLE before the
                            // fade-in can be seen.
                            controlPanel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (alpha == 0) {
                            // After fading out, GONE takes the panel out of layout and touch
                            // handling instead of leaving a transparent panel that still gets
                            // clicks.
                            controlPanel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                })
                .start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for the setProgress calls in onPlaybackProgress and
        // resetProgress, so both time labels follow the bar.
        currentTimeView.setText(AppUtils.formatMinutesSeconds(progress));
        PlayBackService.currentTimeView.setText(AppUtils.formatMinutesSeconds(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // While playing, the target is remembered so reports from before the seek cannot snap the
        // bar back; while paused no gate is set.
        int progress = seekBar.getProgress();
        if (played) {
            pendingSeek = progress;
        }
        // Goes straight to the player, without the playerInitialized check that seekTo applies.
        player.seekTo(progress);
        seeking = false;
    }

    @Override
    public void onStateChanged(int state) {
        Log.e("ImoLog", "State Change " + state);
        // Any state change drops the seek gate, so the next progress report moves the bar even if
        // the target was never reached.
        pendingSeek = -1;

        // 1, 2 and 5 take the ready branch; any other value shows the play icon and then brings
        // the controls up, and since played is now false fadeControls schedules no auto-hide.
        if (state != 1 && state != 2 && state != 5) {
            updatePlayIcon(false);
            fadeControls(1);
            // playerReady is cleared only after fadeControls ran, so the panel appears if the
            // player was ready before; transport buttons give way to the spinner until a ready
            // state.
            if (state == 3) {
                playButton.setVisibility(View.INVISIBLE);
                skipPreviousButton.setVisibility(GONE);
                skipNextButton.setVisibility(GONE);

                playQueueButton.setVisibility(GONE);
                playModButton.setVisibility(GONE);
                progressBar.setVisibility(View.VISIBLE);
                playerReady = false;
            }
            if (state == -1) {
                // The black panel turns black and the play button replaces the spinner.
                blackPanel.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
                playerReady = false;
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        } else {
            blackPanel.setBackgroundColor(ContextCompat.getColor(player.getContext(), R.color.transparent));
            progressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            // Each optional button is shown only if a setter gave it a click listener; backButton,
            // closeButton, launchAppButton and playerOptionButton are not touched here and keep
            // what their setters chose.
            if (skipPreviousButton.hasOnClickListeners())
                skipPreviousButton.setVisibility(VISIBLE);
            else
                skipPreviousButton.setVisibility(GONE);

            if (PlayBackService.skipPreviousButton.hasOnClickListeners())
                PlayBackService.skipPreviousButton.setVisibility(VISIBLE);
            else
                PlayBackService.skipPreviousButton.setVisibility(GONE);

            if (playQueueButton.hasOnClickListeners())
                playQueueButton.setVisibility(VISIBLE);
            else
                playQueueButton.setVisibility(GONE);

            if (playModButton.hasOnClickListeners())
                playModButton.setVisibility(VISIBLE);
            else
                playModButton.setVisibility(GONE);

            if (saveEnergyButton.hasOnClickListeners())
                saveEnergyButton.setVisibility(VISIBLE);
            else
                saveEnergyButton.setVisibility(GONE);

            if (skipNextButton.hasOnClickListeners())
                skipNextButton.setVisibility(VISIBLE);
            else
                skipNextButton.setVisibility(GONE);


            if (PlayBackService.skipNextButton.hasOnClickListeners())
                PlayBackService.skipNextButton.setVisibility(VISIBLE);
            else
                PlayBackService.skipNextButton.setVisibility(GONE);

            // Here a fullscreen button left INVISIBLE by setFullScreenListener becomes VISIBLE.
            if (fullscreenButton.hasOnClickListeners())
                fullscreenButton.setVisibility(VISIBLE);
            else
                fullscreenButton.setVisibility(GONE);

            // Marked ready before updatePlayIcon, so fadeControls calls from now on take effect.
            playerReady = true;
            // Only state 1 shows the pause icon and schedules auto-hide; 2 and 5 show the play
            // icon and cancel any pending hide.
            updatePlayIcon(state == 1);
            if (state == 1) {
                scheduleHideControls();
            } else {
                handler.removeCallbacks(hideControlsTask);
            }
        }
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onPlayerMessage(String message) {
        AppUtils.logError("VideoControlView", "Video Play Log" + message);
        Log.e("ImoLog", "Player Error" + message);
    }

    @Override
    public void onQualityChanged(int quality) {
        // Below 2 passes "large" (HD text); 2 and above passes "hd1080", which updateQualityLabel
        // turns into the SD text. Example: quality 1 shows the HD string, quality 3 the SD string.
        if (quality < 2) {
            updateQualityLabel("large");
        }
        if (quality >= 2) {
            updateQualityLabel("hd1080");
        }
    }

    @Override
    public void onVolumeChanged(double volume) {

    }

    @Override
    public void onPlayerErrorCode(int errorCode) {
        Log.e("ImoLog", "Player Error" + errorCode);
    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onSourceChanged(String source) {

    }

    @Override
    public void onPlaybackProgress(float progress) {
        // No updates while the user drags the bar.
        if (seeking) {
            return;
        }
        // A positive pendingSeek holds the bar until a report formats to the same text as the
        // target, so matching is at the formatter's precision; a seek to 0 never gates. Example:
        // with pendingSeek 95 a report of 40.2 is dropped and the first report that formats like
        // 95 is accepted.
        if (pendingSeek > 0 && !AppUtils.formatMinutesSeconds(progress).equals(AppUtils.formatMinutesSeconds(pendingSeek))) {
            return;
        }
        pendingSeek = -1;
        // The cast truncates: 95.9 sets progress 95.
        seekBar.setProgress((int) progress);
        PlayBackService.seekBar.setProgress((int) progress);
    }

    @Override
    public void onPlaybackDuration(float duration) {
        durationView.setText(AppUtils.formatMinutesSeconds(duration));
        // The max is truncated the same way: 215.7 gives 215, matching how progress is cast.
        seekBar.setMax((int) duration);
        PlayBackService.durationView.setText(AppUtils.formatMinutesSeconds(duration));
        PlayBackService.seekBar.setMax((int) duration);
    }

    @Override
    public void onTitleChanged(String title) {
        titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void resetProgress() {
        // Progress 0 with max 0 empties both bars until the next onPlaybackDuration sets a new
        // max.
        seekBar.setProgress(0);
        seekBar.setMax(0);
        // Text clearing is posted to the views' queues rather than done inline; the title is
        // cleared only on this view.
        durationView.post(new ClearDurationTask());
        titleView.post(new ClearTitleTask());

        PlayBackService.seekBar.setProgress(0);
        PlayBackService.seekBar.setMax(0);
        PlayBackService.durationView.post(new ClearDurationTask());
    }

    @Override
    public void onNetworkLost() {

    }

    @Override
    public void onNetworkAvailable() {
        AppUtils.logError("YouTubePlayerView", "Network available.");
        // Before initialization the deferred initializer runs; after it, or with none set,
        // networkStateHandler handles the event.
        if (!playerInitialized && networkReadyListener != null) {
            networkReadyListener.onNetworkReady();
        } else {
            networkStateHandler.onNetworkAvailable();
        }
    }

    public void playVideo(String videoID, float currentTime) {
        if (playerInitialized) {
            player.loadVideo(videoID, currentTime);
            // Progress, duration and title are reset right after the request, so the previous
            // video's values are not shown until onPlaybackDuration reports the new one.
            resetProgress();
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
    }

    public void cueVideo(String videoID, float currentTime) {
        if (playerInitialized) {
            // Cues instead of loading; progress is reset the same way as in playVideo.
            player.cueVideo(videoID, currentTime);
            resetProgress();
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
    }

    public void release() {
        // Cancel the pending auto-hide first so it cannot fade a view whose player is being
        // destroyed.
        handler.removeCallbacks(hideControlsTask);
        if (playerInitialized) {
            player.stop();
            player.destroy();
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as when initPlayer ran with registerReceiver false or release runs
            // twice; the catch swallows it.
            getContext().unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    public void seekTo(int progress) {
        if (playerInitialized) {
            player.seekTo(progress);
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
    }

    public void pausePlayer() {
        if (playerInitialized) {
            player.pause();
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
    }

    public void resumePlayer() {
        if (playerInitialized) {
            player.play();
        } else {
            AppUtils.logError("YouTubePlayerView", "the player has not been initialized");
        }
    }

    /**
     * Getter for seekbar listener to implement onSeek
     *
     * @return listener
     */
    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        // Returning this lets another SeekBar reuse the same drag handling and share the seeking
        // and pendingSeek state.
        return this;
    }

    /**
     * set a listener for skip next video
     *
     * @param listener listener
     */
    public void setSkipNextListener(OnClickListener listener) {
        // Null is passed through here: it removes the listener and hides the button. Both this
        // view's button and PlayBackService's get the same listener.
        skipNextButton.setOnClickListener(listener);
        if (skipNextButton.hasOnClickListeners())
            skipNextButton.setVisibility(VISIBLE);
        else
            skipNextButton.setVisibility(GONE);

        PlayBackService.skipNextButton.setOnClickListener(listener);
        if (PlayBackService.skipNextButton.hasOnClickListeners())
            PlayBackService.skipNextButton.setVisibility(VISIBLE);
        else
            PlayBackService.skipNextButton.setVisibility(GONE);
    }

    /**
     * set a listener for skip previous video
     *
     * @param listener listener
     */
    public void setSkipPreviousListener(OnClickListener listener) {
        // Same null handling as setSkipNextListener, applied to both previous buttons.
        skipPreviousButton.setOnClickListener(listener);
        if (skipPreviousButton.hasOnClickListeners())
            skipPreviousButton.setVisibility(VISIBLE);
        else
            skipPreviousButton.setVisibility(GONE);

        PlayBackService.skipPreviousButton.setOnClickListener(listener);
        if (PlayBackService.skipPreviousButton.hasOnClickListeners())
            PlayBackService.skipPreviousButton.setVisibility(VISIBLE);
        else
            PlayBackService.skipPreviousButton.setVisibility(GONE);



    }


    public void setBackLargePlayerListener(OnClickListener listener) {
        // Null keeps any existing listener, so this method can show the button but never remove
        // its listener.
        if (listener != null) {
            backButton.setOnClickListener(listener);
        }
        if (backButton.hasOnClickListeners())
            backButton.setVisibility(VISIBLE);
        else
            backButton.setVisibility(GONE);
    }

    /**
     * set a listener for the save energy button
     *
     * @param listener listener
     */
    public void setSaveEnergyListener(OnClickListener listener) {
        if (listener != null) {
            saveEnergyButton.setOnClickListener(listener);
        }
        if (saveEnergyButton.hasOnClickListeners())
            saveEnergyButton.setVisibility(VISIBLE);
        else
            saveEnergyButton.setVisibility(GONE);

    }

    /**
     * set a listener for the play mode button
     *
     * @param listener listener
     */
    public void setPlayModListener(OnClickListener listener) {
        // Same null rule as the back button; onStateChanged re-applies this visibility rule
        // whenever a ready state arrives.
        if (listener != null) {
            playModButton.setOnClickListener(listener);
        }
        if (playModButton.hasOnClickListeners())
            playModButton.setVisibility(VISIBLE);
        else
            playModButton.setVisibility(GONE);

    }

    /**
     * set a listener for show queue video
     *
     * @param listener listener
     */
    public void setPlayQueueListener(OnClickListener listener) {
        if (listener != null) {
            playQueueButton.setOnClickListener(listener);
        }
        if (playQueueButton.hasOnClickListeners())
            playQueueButton.setVisibility(VISIBLE);
        else
            playQueueButton.setVisibility(GONE);


    }

    public void setPlayModIcon(int drawablePlayMod) {
        // Takes a drawable resource id.
        playModButton.setImageDrawable(getResources().getDrawable(drawablePlayMod));
    }

    public void setFullScreenIcon(int drawableFullScreen) {
        fullscreenButton.setImageDrawable(getResources().getDrawable(drawableFullScreen));
    }

    public void setPlayQueueIcon(int drawablePlayQueue) {
        playQueueButton.setImageDrawable(getResources().getDrawable(drawablePlayQueue));
    }

    public void setPlayModTint(int colorId) {
        // colorId is a color resource id, resolved through ContextCompat and applied as a color
        // filter over the icon.
        playModButton.setColorFilter(ContextCompat.getColor(getContext(), colorId));
    }

    public void setPlayQueueTint(int colorId) {
        playQueueButton.setColorFilter(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * set listener for show fullscreen intent
     *
     * @param listener listener
     */
    public void setFullScreenListener(OnClickListener listener) {
        // A new listener leaves the button INVISIBLE, holding its space, until a ready state in
        // onStateChanged shows it; null hides it but keeps any earlier listener, so that later
        // ready state shows it again.
        if (listener != null) {
            fullscreenButton.setOnClickListener(listener);
            fullscreenButton.setVisibility(INVISIBLE);
        } else {
            fullscreenButton.setVisibility(GONE);
        }
    }

    /**
     * set listener for close intent
     *
     * @param listener listener
     */
    public void setCloseWindowListener(OnClickListener listener) {
        if (listener != null) {
            closeButton.setOnClickListener(listener);
        }
        if (closeButton.hasOnClickListeners())
            closeButton.setVisibility(VISIBLE);
        else
            closeButton.setVisibility(GONE);
    }

    /**
     * set listener for the launch app button
     *
     * @param listener listener
     */
    public void setLaunchAppListener(OnClickListener listener) {
        if (listener != null) {
            launchAppButton.setOnClickListener(listener);
        }
        if (launchAppButton.hasOnClickListeners())
            launchAppButton.setVisibility(VISIBLE);
        else
            launchAppButton.setVisibility(GONE);
    }

    /**
     * set listener for the player option button
     *
     * @param listener listener
     */
    public void setPlayerOptionListener(OnClickListener listener) {
        if (listener != null) {
            playerOptionButton.setOnClickListener(listener);
        }
        if (playerOptionButton.hasOnClickListeners())
            playerOptionButton.setVisibility(VISIBLE);
        else
            playerOptionButton.setVisibility(GONE);
    }

    void setControlsLocked(boolean locked) {
        // Locking hides the panel and makes fadeControls a no-op; unlocking sets VISIBLE directly
        // without touching alpha or controlsVisible, so the panel keeps whatever alpha the last
        // fade left.
        if (locked) {
            controlPanel.setVisibility(View.INVISIBLE);
        } else {
            controlPanel.setVisibility(View.VISIBLE);
        }
        controlsLocked = locked;
    }

    public void setFullscreenLayout(boolean fullscreen) {
        if (fullscreen) {
            // The shadow's visibility records the current mode, so asking for the mode already
            // shown changes nothing.
            if (dropShadowView.getVisibility() == View.GONE) {
                dropShadowView.setVisibility(VISIBLE);
                titleView.setVisibility(GONE);
                setFullScreenIcon(R.drawable.ic_fullscreen_exit_24dp);
            }
        } else {
            if (dropShadowView.getVisibility() == View.VISIBLE) {
                dropShadowView.setVisibility(GONE);
                titleView.setVisibility(VISIBLE);
                setFullScreenIcon(R.drawable.ic_fullscreen_24dp);
            }
        }
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Posted by scheduleHideControls; it goes through fadeControls, so it does nothing if the
     * player stopped being ready or the controls were locked meanwhile.
     */
    class HideControlsTask implements Runnable {
        @Override
        public void run() {
            fadeControls(0);
        }
    }

    /**
     * Posted by resetProgress onto the title view's queue.
     */
    class ClearTitleTask implements Runnable {
        @Override
        public void run() {
            titleView.setText("");
        }
    }

    /**
     * Clears both the local and the service duration label; resetProgress posts it once on each of
     * those views.
     */
    class ClearDurationTask implements Runnable {
        @Override
        public void run() {
            durationView.setText("");
            PlayBackService.durationView.setText("");
        }
    }
}
