/*
 * Fields are set only by JSON parsing, since there are no setters or constructors; every getter
 * returns null for a key the answer leaves out.
 */
package com.valbetec.stream.music.model;

import java.util.List;

/**
 * Answer of the YouTube Data API search.list (part=snippet). Field names are the JSON keys.
 */
public class SearchVideo {
    /**
     * Absent on the last page; passing it as pageToken asks for the next page.
     */
    private String nextPageToken;
    /**
     * Null when the answer has no items key, which VideoBean.getListFromResource turns into a null
     * list.
     */
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private IdBean id;
        private SnippetBean snippet;

        public IdBean getId() {
            return id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }

        /**
         * videoId is set only for video results.
         */
        public static class IdBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }

        /**
         * Also the base of the playlist item snippet, so fields added here are parsed for both
         * answers.
         */
        public static class SnippetBean {
            /**
             * Kept as the API's text timestamp, not parsed into a date.
             */
            private String publishedAt;
            private String title;
            private String description;
            private String channelTitle;
            private Thumbnails thumbnails;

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

            public Thumbnails getThumbnails() {
                return thumbnails;
            }
        }
    }
}
