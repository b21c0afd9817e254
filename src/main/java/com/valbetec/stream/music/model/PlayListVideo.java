package com.valbetec.stream.music.model;

import java.util.List;

/**
 * Answer of the YouTube Data API playlistItems.list (part=snippet). Field names are the JSON
 * keys. channelTitle is the playlist owner's channel, videoOwnerChannelTitle the video's.
 */
public class PlayListVideo {
    private String nextPageToken;
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private SnippetBean snippet;

        public SnippetBean getSnippet() {
            return snippet;
        }

        public static class SnippetBean {
            private String publishedAt;
            private String title;
            private String description;
            private String channelTitle;
            private String videoOwnerChannelTitle;
            private Thumbnails thumbnails;
            private ResourceIdBean resourceId;

            public String getPublishedAt() {
                return publishedAt;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getChannelTitle() {
                return channelTitle;
            }

            public String getVideoOwnerChannelTitle() {
                return videoOwnerChannelTitle;
            }

            public Thumbnails getThumbnails() {
                return thumbnails;
            }

            public ResourceIdBean getResourceId() {
                return resourceId;
            }
        }

        /**
         * Deleted and private entries come without a videoId.
         */
        public static class ResourceIdBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }
    }
}
