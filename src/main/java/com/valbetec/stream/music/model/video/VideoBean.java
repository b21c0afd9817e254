package com.valbetec.stream.music.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbetec.stream.music.model.PlayListVideo;
import com.valbetec.stream.music.model.SearchVideo;
import com.valbetec.stream.music.model.Thumbnails;

import java.util.ArrayList;

/**
 * One video of a list. A normal row has type "video"; the placeholder row shown while the next
 * page loads is made with VideoBean("load"). It travels between screens and the playback service
 * as a Parcelable extra.
 */
public class VideoBean implements Parcelable {
    private String videoId;
    private String videoTitle;
    private String videoDescript;
    private String videoThumb;
    private String channelTitle;
    private String duration;
    private String publishedAt;
    private long viewCount;
    private int stt;
    private String type = "video";

    public VideoBean(String videoId, String videoTitle, String videoDescript, String videoThumb,
                     String channelTitle, String duration, String publishedAt, long viewCount) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoDescript = videoDescript;
        this.videoThumb = videoThumb;
        this.channelTitle = channelTitle;
        this.duration = duration;
        this.publishedAt = publishedAt;
        this.viewCount = viewCount;
    }

    public VideoBean(String type) {
        this.type = type;
    }

    protected VideoBean(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
        videoDescript = in.readString();
        videoThumb = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        publishedAt = in.readString();
        viewCount = in.readLong();
        stt = in.readInt();
        type = in.readString();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    /**
     * Items without a video id (channels or playlists in the results) are skipped. Null when the
     * answer has no items.
     */
    public static ArrayList<VideoBean> getListFromResource(SearchVideo resource) {
        if (resource.getItems() == null) {
            return null;
        }
        ArrayList<VideoBean> list = new ArrayList<>();
        for (SearchVideo.ItemsBean item : resource.getItems()) {
            SearchVideo.ItemsBean.SnippetBean snippet = item.getSnippet();
            if (item.getId() == null || item.getId().getVideoId() == null || snippet == null) {
                continue;
            }
            list.add(fromSnippet(item.getId().getVideoId(), snippet, snippet.getChannelTitle()));
        }
        return list;
    }

    /**
     * Deleted or private playlist entries, which have no video id, are skipped. The video's own
     * channel is preferred over the playlist owner's. Null when the answer has no items.
     */
    public static ArrayList<VideoBean> getListFromResource(PlayListVideo resource) {
        if (resource.getItems() == null) {
            return null;
        }
        ArrayList<VideoBean> list = new ArrayList<>();
        for (PlayListVideo.ItemsBean item : resource.getItems()) {
            PlayListVideo.ItemsBean.SnippetBean snippet = item.getSnippet();
            if (snippet == null || snippet.getResourceId() == null || snippet.getResourceId().getVideoId() == null) {
                continue;
            }
            String channel = snippet.getVideoOwnerChannelTitle() != null ? snippet.getVideoOwnerChannelTitle() : snippet.getChannelTitle();
            list.add(fromSnippet(snippet.getResourceId().getVideoId(), snippet, channel));
        }
        return list;
    }

    /**
     * The API gives no duration, so it is stored as "00:00"; the thumbnail is the high one, else
     * the medium one.
     */
    private static VideoBean fromSnippet(String videoId, SearchVideo.ItemsBean.SnippetBean snippet, String channel) {
        Thumbnails thumbnails = snippet.getThumbnails();
        Thumbnails.Image thumb = thumbnails == null ? null
                : thumbnails.getHigh() != null ? thumbnails.getHigh() : thumbnails.getMedium();
        return new VideoBean(videoId, snippet.getTitle(), snippet.getDescription(), thumb == null ? null : thumb.getUrl(),
                channel, "00:00", snippet.getPublishedAt(), 0L);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescript() {
        return videoDescript;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    /**
     * Rank in a chart; 0 when the video is not ranked.
     */
    public int getStt() {
        return stt;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeString(videoDescript);
        dest.writeString(videoThumb);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(publishedAt);
        dest.writeLong(viewCount);
        dest.writeInt(stt);
        dest.writeString(type);
    }
}
