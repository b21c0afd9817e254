// Stand-in for Google Play services sign-in (com.google.android.gms.auth), written for this project.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /**
     * The OAuth token for the account: "token-" + accountName, the form that the project's YouTube
     * stand-in server accepts as "Bearer token-<accountName>".
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        return "token-" + accountName;
    }
}
