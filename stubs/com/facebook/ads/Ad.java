// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project. It never fills an ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
