// Stand-in for Google Play services ads (com.google.android.gms.ads), written for this project. It never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** There is no ad service to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
