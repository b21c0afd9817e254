/*
 * Checks ReminderScheduler in one pass: init, setAlarm for an hour ahead, then release. The
 * repeating AlarmManager entry is then read from the shadow and its PendingIntent is fired by
 * hand. After the main looper runs, the plain notification must be posted with its title and with
 * a content intent that opens MainActivity.
 */
package com.valbetec.stream.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.valbetec.stream.music.NotificationHelper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {

    @Test
    public void firingTheDailyAlarmPostsTheReminderThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReminderScheduler scheduler = new ReminderScheduler(app);
        scheduler.init();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        // The alarm must keep the exact Calendar time and repeat daily, and setting it an hour
        // ahead keeps the trigger in the future when the test runs.
        scheduler.setAlarm(at);
        // Release happens before the alarm is read and fired, so the scheduled entry must outlive
        // the scheduler's release.
        scheduler.release();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Sending the operation delivers the alarm's intent directly, and idling then runs
        // whatever it targets so the notification gets posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFICATION_ID_PLAIN);
        assertNotNull(notification);
        assertEquals("Music time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.valbetec.stream.music.MainActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
