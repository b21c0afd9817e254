/*
 * Turns each broadcast it receives into one of two listener calls, chosen by checking connectivity
 * through AppUtils rather than reading the intent.
 */
package com.valbetec.stream.music.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbetec.stream.music.util.AppUtils;

public class NetworkReceiver extends BroadcastReceiver{

    private NetworkListener listener;

    public NetworkReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Every broadcast triggers the check, whatever its action; a null listener would throw
        // here.
        if (AppUtils.isNetworkConnected(context))
            listener.onNetworkAvailable();
        else
            listener.onNetworkLost();
    }

    public interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }
}
