package com.valbetec.stream.music.ui.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valbetec.stream.music.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The YouTube player in a WebView. It loads assets/player.html, which hosts the IFrame player API;
 * commands go to the page as JavaScript, and the page's events come back through the
 * JavaScript interface "YouTubePlayerBridge" and reach every listener on the main thread.
 */
public class PlayerView extends WebView {
    /**
     * Quality names in rising order; a reported quality becomes its index here, -1 if unknown.
     */
    private static final List<String> QUALITIES = Arrays.asList("small", "medium", "large", "hd720", "hd1080", "highres");

    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the player page; the listener, if any, hears its events from then on.
     */
    public void initialize(PlayerListener listener) {
        if (listener != null)
            addListener(listener);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new JavaScriptBridge(), "YouTubePlayerBridge");
        // The https base gives the page an origin, which the embedded player needs.
        loadDataWithBaseURL("https://www.youtube.com", AppUtils.readAssetText(getResources(), "player.html"),
                "text/html", "utf-8", null);
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void play() {
        run("player.playVideo()");
    }

    public void pause() {
        run("player.pauseVideo()");
    }

    public void seekTo(int seconds) {
        run("player.seekTo(" + seconds + ", true)");
    }

    public void loadVideo(String videoId, float startSeconds) {
        run("player.loadVideoById('" + videoId + "', " + startSeconds + ")");
    }

    public void cueVideo(String videoId, float startSeconds) {
        run("player.cueVideoById('" + videoId + "', " + startSeconds + ")");
    }

    public void stop() {
        run("player.stopVideo()");
    }

    public void setPlaybackQuality(String quality) {
        run("player.setPlaybackQuality('" + quality + "')");
    }

    /**
     * Fits the player to the view once the move into the full-screen layout has been laid out.
     */
    public void enterFullScreen() {
        post(() -> run("player.setSize(window.innerWidth, window.innerHeight)"));
    }

    /**
     * Stops hearing the page and frees the WebView; the view can't be used afterwards.
     */
    @Override
    public void destroy() {
        listeners.clear();
        removeJavascriptInterface("YouTubePlayerBridge");
        super.destroy();
    }

    private void run(String script) {
        evaluateJavascript(script, null);
    }

    /** Hands one event to every listener on the main thread. */
    private void dispatch(Event event) {
        mainHandler.post(() -> {
            for (PlayerListener listener : listeners) event.sendTo(listener);
        });
    }

    private interface Event {
        void sendTo(PlayerListener listener);
    }

    /**
     * Called by the page on a WebView thread; every event is handed to the main thread.
     */
    public class JavaScriptBridge {
        @JavascriptInterface
        public void sendReady() {
            dispatch(PlayerListener::onPlayStarted);
        }

        @JavascriptInterface
        public void sendStateChange(int state) {
            dispatch(l -> {
                l.onStateChanged(state);
                if (state == 2) l.onPlaybackPaused();
            });
        }

        @JavascriptInterface
        public void sendPlaybackQualityChange(String quality) {
            int rank = QUALITIES.indexOf(quality);
            dispatch(l -> l.onQualityChanged(rank));
        }

        @JavascriptInterface
        public void sendVolume(double volume) {
            dispatch(l -> l.onVolumeChanged(volume));
        }

        @JavascriptInterface
        public void sendError(int errorCode) {
            dispatch(l -> l.onPlayerErrorCode(errorCode));
        }

        @JavascriptInterface
        public void sendCurrentSecond(float seconds) {
            dispatch(l -> l.onPlaybackProgress(seconds));
        }

        @JavascriptInterface
        public void sendVideoDuration(float seconds) {
            dispatch(l -> l.onPlaybackDuration(seconds));
        }

        @JavascriptInterface
        public void sendLog(String message) {
            dispatch(l -> l.onPlayerMessage(message));
        }

        @JavascriptInterface
        public void sendVideoTitle(String title) {
            dispatch(l -> l.onTitleChanged(title));
        }

        @JavascriptInterface
        public void sendVideoId(String videoId) {
            dispatch(l -> l.onSourceChanged(videoId));
        }
    }

    /**
     * Player events. States are the IFrame API's: -1 unstarted, 0 ended, 1 playing, 2 paused,
     * 3 buffering, 5 cued. Quality is an index into small, medium, large, hd720, hd1080, highres.
     */
    public interface PlayerListener {
        /** The page's player is ready to take videos. */
        void onPlayStarted();

        void onStateChanged(int state);

        void onQualityChanged(int quality);

        void onVolumeChanged(double volume);

        void onPlayerErrorCode(int errorCode);

        void onPlaybackPaused();

        void onPlaybackProgress(float seconds);

        void onPlaybackDuration(float seconds);

        void onPlayerMessage(String message);

        void onTitleChanged(String title);

        void onSourceChanged(String videoId);
    }
}
