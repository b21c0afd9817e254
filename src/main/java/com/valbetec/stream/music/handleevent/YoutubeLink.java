/*
 * Activity that shows nothing, takes a viewed, shared or pushed YouTube link, extracts the video
 * id, and starts YoutubeLinkService with that id and 0L before finishing. handleIntent chooses a
 * path by action: ACTION_VIEW reads the intent's data URI, ACTION_SEND parses the EXTRA_TEXT
 * string, and "Play_GCM" turns a video_id extra into a watch URL. All three paths end in
 * handleUri, which recognises youtube.com hosts by the v query parameter and youtu.be hosts by the
 * last path segment.
 */
package com.valbetec.stream.music.handleevent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valbetec.stream.music.service.YoutubeLinkService;
import com.valbetec.stream.music.util.AppUtils;

import me.yokeyword.fragmentation.SupportActivity;

public class YoutubeLink extends SupportActivity {
    private static final String LOG_TAG = "YoutubeLink.class";

    /**
     * Returns false for a null intent or an action other than the three handled ones.
     */
    private boolean handleIntent(Context context, Intent intent) {
        if (intent == null)
            return false;
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action))
            return handleViewIntent(intent, context);

        // Parser for GCM
        if ("Play_GCM".equals(action)) {
            String videoId = intent.getStringExtra("video_id");
            String push = "https://www.youtube.com/watch?v=" + videoId;
            if (videoId != null) {
                try {
                    return handleUri(context, Uri.parse(push));
                } catch (Exception e) {
                    // A parse failure still counts as handled.
                    return true;
                }
            }
            return false;
        }
        if (Intent.ACTION_SEND.equals(action))
            return handleSendIntent(intent, context);

        return false;
    }

    private boolean handleUri(Context context, Uri uri) {
        if (uri == null)
            return true;
        String host = uri.getHost();
        if (host == null)
            return true;
        boolean isLink = true;
        if (host.endsWith("youtube.com")) {
            String videoId = uri.getQueryParameter("v");
            AppUtils.logError(LOG_TAG, host);
            if (videoId != null) {
                isLink = true;
                YoutubeLinkService.start(context, videoId, 0L);
            }
        } else if (host.equalsIgnoreCase("youtu.be")) {
            String videoId = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(videoId)) {
                isLink = true;
                YoutubeLinkService.start(context, videoId, 0L);
            }
        }
        return isLink;
    }

    private boolean handleSendIntent(Intent intent, Context context) {
        String link = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (link == null)
            return false;
        boolean isLink = true;
        try {
            // Any exception from parsing or handling is swallowed and the result stays true.
            isLink = handleUri(context, Uri.parse(link));
        } catch (Exception e) {
        }
        return isLink;
    }

    private boolean handleViewIntent(Intent intent, Context context) {
        return handleUri(context, intent.getData());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes whatever handleIntent returns.
        if (handleIntent(this, getIntent()))
            finish();
        else
            finish();
    }
}
