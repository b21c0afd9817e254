package com.valbetec.stream.music.model;

import java.util.List;

/**
 * Answer of the YouTube Data API playlistItems.list (part=snippet). Field names are the JSON
 * keys. An item's snippet is a search result's snippet (channelTitle is the playlist owner's
 * channel) plus the video's own channel and the video id.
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

        public static class SnippetBean extends SearchVideo.ItemsBean.SnippetBean {
            private String videoOwnerChannelTitle;
            /**
             * Deleted and private entries come without a videoId.
             */
            private SearchVideo.ItemsBean.IdBean resourceId;

            public String getVideoOwnerChannelTitle() {
                return videoOwnerChannelTitle;
            }

            public SearchVideo.ItemsBean.IdBean getResourceId() {
                return resourceId;
            }
        }
    }
}
