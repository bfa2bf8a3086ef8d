/*
 * Stand-in for Play services' sign-in (com.google.android.gms.auth.api.signin), a sign-in service
 * that is not rebuilt here. The player is the device's first Google account (AccountManager, type
 * "com.google"); it is signed in until signOut(), and the sign-in screen signs it in again. The
 * state lives in the device's shared preferences, as the real service keeps it on the device.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /** The stand-in's Play services state on this device: sign-in, scores and achievements. */
    public static SharedPreferences state(Context context) {
        return context.getSharedPreferences("play-services-stand-in", Context.MODE_PRIVATE);
    }

    public static void setSignedIn(Context context, boolean signedIn) {
        Log.i("GoogleSignIn", signedIn ? "signed in" : "signed out");
        state(context).edit().putBoolean("signedOut", !signedIn).apply();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        if (state(context).getBoolean("signedOut", false))
            return null;
        boolean hasPlayer = AccountManager.get(context).getAccountsByType("com.google").length > 0;
        return hasPlayer ? new GoogleSignInAccount() : null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }
}
