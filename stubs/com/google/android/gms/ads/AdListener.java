// Stand-in for Google Play services ads (com.google.android.gms.ads), written for this project. It never fills an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
