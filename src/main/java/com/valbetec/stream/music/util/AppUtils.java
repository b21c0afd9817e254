package com.valbetec.stream.music.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: YouTube Data API and suggestion URLs, device and network checks, text formats.
 * The API base URL is the system property "youtube.api.base" (ending in '/') and the suggestion
 * URL "youtube.suggest.base" when set, so the app can be pointed at a local server.
 */
public final class AppUtils {
    private static final String API_BASE = "https://www.googleapis.com/youtube/v3/";
    private static final String SUGGEST_BASE = "https://suggestqueries.google.com/complete/search";
    /**
     * The app names no YouTube API key, so the key parameter is sent empty.
     */
    private static final String API_KEY = "";

    /**
     * Shared counter of screen changes, used to space out interstitial ads.
     */
    public static int counter = 0;

    private AppUtils() {
    }

    private static String apiUrl(String path, String... params) {
        Uri.Builder builder = Uri.parse(System.getProperty("youtube.api.base", API_BASE) + path).buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build().toString();
    }

    /**
     * Videos whose text matches query; pageToken may be null for the first page.
     */
    public static String buildSearchUrl(String query, String pageToken, int max) {
        return apiUrl("search", "part", "snippet", "type", "video", "q", query,
                "maxResults", String.valueOf(max), "pageToken", pageToken, "key", API_KEY);
    }

    /**
     * Videos of one channel; pageToken may be null for the first page.
     */
    public static String buildChannelSearchUrl(String channelId, String pageToken, String region, int max) {
        return apiUrl("search", "part", "snippet", "type", "video", "channelId", channelId, "regionCode", region,
                "maxResults", String.valueOf(max), "pageToken", pageToken, "key", API_KEY);
    }

    /**
     * Items of a playlist; pageToken may be null for the first page. playlistItems.list takes no
     * region, so region is not sent.
     */
    public static String buildPlaylistItemsByRegionUrl(String playlistId, String region, int max, String pageToken) {
        return apiUrl("playlistItems", "part", "snippet", "playlistId", playlistId,
                "maxResults", String.valueOf(max), "pageToken", pageToken, "key", API_KEY);
    }

    /**
     * Playlists of the signed-in account; the caller adds the "Authorization: Bearer" header.
     */
    public static String buildMyPlaylistsUrl(int max, String pageToken) {
        return apiUrl("playlists", "part", "snippet", "mine", "true",
                "maxResults", String.valueOf(max), "pageToken", pageToken);
    }

    /**
     * Search suggestions for the typed text, answered as XML suggestion elements.
     */
    public static String buildSuggestionUrl(String text) {
        return System.getProperty("youtube.suggest.base", SUGGEST_BASE)
                + "?client=&output=toolbar&ds=yt&hl=en&q=" + Uri.encode(text);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readAssetText(Resources resources, String assetName) {
        try (InputStream in = resources.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * For example 75.9 seconds gives "01:15".
     */
    public static String formatMinutesSeconds(float seconds) {
        int total = (int) seconds;
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * An API time such as "2020-05-01T12:00:00Z" as text relative to now, e.g. "3 days ago".
     * Text that is not such a time is returned unchanged.
     */
    public static String toRelativeTime(String publishedAt, Resources resources) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long time = format.parse(publishedAt).getTime();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return publishedAt;
        }
    }

    /**
     * Footer for feedback mails: app version, Android version and device.
     */
    public static String buildDeviceInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "\n\n----------\nApp version: " + version
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nLanguage: " + Locale.getDefault();
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Puts a row back to its resting state after an entry animation.
     */
    public static void resetViewAnimation(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * Flips "setting_dark_mode" in "SETTING_PRES", applies the night mode and recreates the
     * activity.
     */
    public static void toggleDarkModeAndRecreate(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
        boolean dark = !preferences.getBoolean("setting_dark_mode", false);
        preferences.edit().putBoolean("setting_dark_mode", dark).apply();
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        activity.recreate();
    }
}
