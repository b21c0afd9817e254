// Stand-in for Google Play services sign-in (com.google.android.gms.auth), written for this project.
package com.google.android.gms.auth;

import android.content.Intent;

/** Play services are missing or out of date; the status code tells which. */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
