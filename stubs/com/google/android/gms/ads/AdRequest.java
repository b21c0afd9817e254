// Stand-in for Google Play services ads (com.google.android.gms.ads), written for this project. It never fills an ad.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code that a load without an ad reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /** Test devices matter only to a real ad server. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
