/*
 * Turns four system broadcasts into HardwareListener calls. register builds one filter for
 * close-system-dialogs, screen off, screen on and user present, and registers this receiver on the
 * stored context. onReceive maps each action to a single listener method. The listener can be set
 * before or after register. unregister has to follow a register on the same receiver.
 */
package com.valbetec.stream.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the home and recents keys (through the reason of ACTION_CLOSE_SYSTEM_DIALOGS), screen
 * off, screen on and unlock to a HardwareListener while registered.
 */
public class HardwareReceiver extends BroadcastReceiver {
    /**
     * register and unregister both use this context, so the receiver is registered and
     * unregistered on the same one.
     */
    private final Context context;
    private HardwareListener listener;

    public HardwareReceiver(Context context) {
        this.context = context;
    }

    public void setListener(HardwareListener listener) {
        this.listener = listener;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    /**
     * Throws IllegalArgumentException when not registered.
     */
    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events that arrive before setListener, or after it is given null, are dropped rather
        // than queued.
        if (listener == null)
            return;
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // Any other reason, or a missing reason extra, produces no call.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason))
                listener.onHomePressed();
            else if ("recentapps".equals(reason))
                listener.onRecentsPressed();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onScreenUnlock();
        }
    }

    public interface HardwareListener {
        void onHomePressed();

        void onRecentsPressed();

        void onScreenOff();

        void onScreenOn();

        void onScreenUnlock();
    }
}
