package com.valbetec.stream.music.service;

import com.valbetec.stream.music.ui.player.PlayerControlView;

/**
 * Takes the network arrivals that come after the player was initialized: a video that was
 * playing when the connection went is played on.
 */
public class NetworkStateHandler {
    private final PlayerControlView controlView;

    public NetworkStateHandler(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    public void onNetworkAvailable() {
        if (controlView.getPlayed())
            controlView.resumePlayer();
    }
}
