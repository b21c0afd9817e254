package com.valbetec.stream.music.handleevent;

import com.valbetec.stream.music.ui.player.PlayerView;

/**
 * No-op defaults for every PlayerView.PlayerListener callback, so subclasses override only the
 * events they use. It is abstract, so it must be subclassed even with no overrides.
 */
public abstract class PlayerListenerAdapter implements PlayerView.PlayerListener {
    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onStateChanged(int paramInt) {

    }

    @Override
    public void onQualityChanged(int paramInt) {

    }

    @Override
    public void onVolumeChanged(double paramDouble) {

    }

    @Override
    public void onPlayerErrorCode(int paramInt) {

    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onPlaybackProgress(float paramFloat) {

    }

    @Override
    public void onPlaybackDuration(float paramFloat) {

    }

    @Override
    public void onPlayerMessage(String paramString) {

    }

    @Override
    public void onTitleChanged(String paramString) {

    }

    @Override
    public void onSourceChanged(String paramString) {

    }
}
