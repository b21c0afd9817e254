/*
 * Builds and posts app notifications. showNotificationWithImage posts a plain inbox-style
 * notification, or a big-picture one when the image URL looks like a web URL and its bitmap
 * downloads. Both kinds open the given intent, use the raw "notification" sound and take their
 * time from a "yyyy-MM-dd HH:mm:ss" timestamp. Each kind has its own fixed id, so a new one
 * replaces the previous one of that kind. Static helpers check whether the app is in the
 * background, cancel all notifications and parse timestamps.
 */
package com.valbetec.stream.music;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {
    private static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Fixed ids: posting again with the same id replaces the shown notification instead of adding
     * one.
     */
    public static final int NOTIFICATION_ID_PLAIN = 100;
    public static final int NOTIFICATION_ID_BIG_PICTURE = 101;

    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * A null image URL always takes the plain path, which also plays the ringtone.
     */
    public void showNotification(String title, String message, String timeStamp, Intent intent) {
        showNotificationWithImage(title, message,timeStamp, intent, null);
    }

    /**
     * Showing notification, with a big picture when an image URL is given
     * */
    public void showNotificationWithImage(String title, String message,  String timeStamp, Intent intent, String imageUrl) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message))
            return;

        // notification icon
        final int icon = R.mipmap.ic_launcher;

        // The caller's intent is changed in place. FLAG_CANCEL_CURRENT with request code 0 cancels
        // an earlier matching PendingIntent, so only the newest notification's tap stays live.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        final Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/raw/notification");
        // Empty URL: plain notification plus ringtone. Web-like URL longer than 4 characters: big
        // picture, or plain if the download fails. Any other non-empty URL: nothing is posted. The
        // download runs on the calling thread, so image URLs need a background caller.
        if (TextUtils.isEmpty(imageUrl)) {
            notifyPlain(builder, icon, title, message, timeStamp, resultPendingIntent,  alarmSound);
            playRingtone();
        } else if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                //image downloaded, show it
                notifyBigPicture(bitmap, builder, icon, title, message, timeStamp, resultPendingIntent,  alarmSound);
            } else {
                //Download bitmap failed, use Plain Notification
                notifyPlain(builder, icon, title, message, timeStamp, resultPendingIntent,  alarmSound);
            }
        }
    }

    private void notifyPlain(final NotificationCompat.Builder builder, final int icon, final String title,
                             final String message, final String timeStamp, final PendingIntent resultPendingIntent,final Uri alarmSound){
        // An inbox style with one line shows the message in the expanded view.
        NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
        bigTextStyle.addLine(message);

        // The later setWhen and setSmallIcon calls override the earlier ones. timeStamp must be
        // non-null, because SimpleDateFormat.parse throws an uncaught NullPointerException on
        // null.
        final Notification notification = builder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigTextStyle)
                .setWhen(parseDateToMillis(timeStamp))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID_PLAIN, notification);
    }


    private void notifyBigPicture(Bitmap bitmap, final NotificationCompat.Builder builder, final int icon, final String title,
                                  final String message, final String timeStamp, final PendingIntent resultPendingIntent, final Uri alarmSound){
        NotificationCompat.BigPictureStyle bigPictureStyle =
                new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary shows the message with HTML markup converted to plain text.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        final Notification notification = builder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setWhen(parseDateToMillis(timeStamp))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID_BIG_PICTURE, notification);
    }

    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     * */
    public Bitmap downloadBitmap(String urlString) {
        // Returns null when the connection fails with an IOException or the stream does not
        // decode. The connection is disconnected in every case.
        URL url;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return bitmap;
    }

    public void playRingtone() {
        // Any failure, such as getRingtone returning null, is printed and ignored.
        try {
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Method checks if the app is in background or not
     */
    public static boolean isAppInBackground(Context context) {
        // On API 21 and later, the app counts as foreground when a process of foreground
        // importance lists this package. Earlier versions check the top activity of the most
        // recent task.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 20) {
            // on above Android Version 5.0 , check if any of the task in foreground
            // using getRunningAppProcesses() method
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // below android version 5.0(actually lollipop) , check if current task is in foreground
            // using getRunningTasks() from ActivityManager class
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            // This needs at least one running task in the list.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    // Clears notification tray messages
    public static void cancelAllNotifications(Context context) {
        // This removes every notification posted by the app, whichever id it used.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Parses in the device's default time zone. Unparseable text returns 0, which setWhen treats
     * as the epoch.
     */
    public static long parseDateToMillis(String timeStamp){
        long millis = 0;
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(timeStamp);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
}
