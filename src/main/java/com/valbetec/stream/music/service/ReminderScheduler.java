package com.valbetec.stream.music.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kingvideostudio.floatingyoutubemusicplayer.R;
import com.valbetec.stream.music.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Daily reminder: an alarm that repeats every day from the time given to setAlarm. When it fires,
 * ReminderReceiver (declared in the manifest, so it works while the app is closed) posts the
 * reminder notification, which opens the app.
 */
public class ReminderScheduler {
    private final Context context;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    public void init() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The alarm and the receiver outlive the activity, so there is nothing to let go. */
    public void release() {
    }

    /** Replaces any earlier reminder alarm of this app. */
    public void setAlarm(Calendar time) {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            new NotificationHelper(context).showNotification(context.getString(R.string.reminder_title),
                    context.getString(R.string.reminder_message), now, launch);
        }
    }
}
