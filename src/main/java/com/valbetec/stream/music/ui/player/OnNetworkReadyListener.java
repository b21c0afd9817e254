package com.valbetec.stream.music.ui.player;

/**
 * Run once when the network arrives while the player's initialization is deferred.
 */
public interface OnNetworkReadyListener {
    void onNetworkReady();
}
