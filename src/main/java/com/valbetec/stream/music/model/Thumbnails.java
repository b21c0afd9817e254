package com.valbetec.stream.music.model;

/**
 * The "thumbnails" object of the YouTube Data API: one image per size. Shared by the models
 * that carry a snippet.
 */
public class Thumbnails {
    private Image medium;
    private Image high;

    public Image getMedium() {
        return medium;
    }

    public Image getHigh() {
        return high;
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
