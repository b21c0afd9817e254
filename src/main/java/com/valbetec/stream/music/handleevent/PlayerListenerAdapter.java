package com.valbetec.stream.music.handleevent;

import com.valbetec.stream.music.ui.player.PlayerView;

/**
 * No-op defaults for every PlayerView.PlayerListener callback, so subclasses override only the
 * events they use. It is abstract, so it must be subclassed even with no overrides.
 */
public abstract class PlayerListenerAdapter implements PlayerView.PlayerListener {
    @Override
    public void onReady() {

    }

    @Override
    public void onStateChange(int paramInt) {

    }

    @Override
    public void onPlaybackQualityChange(int paramInt) {

    }

    @Override
    public void onPlaybackRateChange(double paramDouble) {

    }

    @Override
    public void onError(int paramInt) {

    }

    @Override
    public void onApiChange() {

    }

    @Override
    public void onCurrentSecond(float paramFloat) {

    }

    @Override
    public void onVideoDuration(float paramFloat) {

    }

    @Override
    public void onLog(String paramString) {

    }

    @Override
    public void onVideoTitle(String paramString) {

    }

    @Override
    public void onVideoId(String paramString) {

    }
}
