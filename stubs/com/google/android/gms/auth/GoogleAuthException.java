// Stand-in for Google Play services sign-in (com.google.android.gms.auth), written for this project.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
