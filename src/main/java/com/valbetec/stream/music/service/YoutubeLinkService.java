package com.valbetec.stream.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valbetec.stream.music.model.video.VideoBean;

import java.util.ArrayList;

/**
 * Plays one linked video: the id alone makes its VideoBean (the player reports the title), and
 * PlayBackService plays it as a one-item list from the given position in milliseconds.
 */
public class YoutubeLinkService extends Service {

    public static void start(Context context, String videoId, long position) {
        Intent intent = new Intent(context, YoutubeLinkService.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("position", position);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(new VideoBean(intent.getStringExtra("video_id"), null, null, null, null, null, null, 0L));
        startService(PlayBackService.playIntent(this, "youtube_link", videos, 0)
                .putExtra("POSITION", intent.getLongExtra("position", 0L)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
