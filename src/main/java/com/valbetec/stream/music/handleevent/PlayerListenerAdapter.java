/*
 * No-op implementations of the PlayerView.PlayerListener callbacks, so a listener can override
 * only the events it cares about and inherit empty bodies for the rest.
 */
package com.valbetec.stream.music.handleevent;

import com.valbetec.stream.music.ui.player.PlayerView;

/**
 * Declared abstract, so it is only created as a subclass; a subclass overriding nothing ignores
 * all eleven callbacks listed here.
 */
public abstract class PlayerListenerAdapter implements PlayerView.PlayerListener {
    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onQualityChanged(int quality) {

    }

    @Override
    public void onVolumeChanged(double volume) {

    }

    @Override
    public void onPlayerErrorCode(int errorCode) {

    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onPlaybackProgress(float seconds) {

    }

    @Override
    public void onPlaybackDuration(float seconds) {

    }

    @Override
    public void onPlayerMessage(String message) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onSourceChanged(String videoId) {

    }
}
