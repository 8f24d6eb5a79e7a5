// Stand-in for play-services-base's GoogleApiAvailability (the Google Play services app is not on
// this machine): reports the services available, since the sign-in they serve is stood in for
// in-process (see GoogleSignIn).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
