// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), written for this project. It never fills an ad.
package com.facebook.ads;

public class AdError {
    /** No ad was available for the request. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
