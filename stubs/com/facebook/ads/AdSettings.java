// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project. It never fills an ad.
package com.facebook.ads;

public class AdSettings {
    /** Test devices matter only to a real ad server. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
