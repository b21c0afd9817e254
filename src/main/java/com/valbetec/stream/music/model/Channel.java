package com.valbetec.stream.music.model;

/**
 * A YouTube channel as the channel grid and the channel screen show it.
 */
public class Channel {

    public static class ChannelBean {
        private String name;
        private String channelId;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getChannelId() {
            return channelId;
        }

        /**
         * Image URL of the channel.
         */
        public String getThumb() {
            return thumb;
        }
    }
}
