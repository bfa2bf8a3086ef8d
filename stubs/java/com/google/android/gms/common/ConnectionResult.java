/*
 * Stand-in for Play services' connection result (com.google.android.gms.common), a sign-in service
 * that is not rebuilt here. The resolution of SIGN_IN_REQUIRED is the sign-in screen: starting it
 * signs the device's player in again.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (resolution == null)
            throw new IntentSender.SendIntentException("no resolution");
        Log.i("ConnectionResult", "startResolutionForResult " + requestCode + ": player signs in");
        GoogleSignIn.setSignedIn(activity, true);
        activity.startActivityForResult(resolution, requestCode);
    }
}
