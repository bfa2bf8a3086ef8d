/*
 * Stand-in for Play services' sign-in client (com.google.android.gms.auth.api.signin): silent
 * sign-in succeeds only while the player is signed in; handing out the sign-in screen signs it in;
 * signOut() signs it out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public static Intent signInScreen() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return new Task<>(account, account == null ? new IllegalStateException("SIGN_IN_REQUIRED") : null);
    }

    public Intent getSignInIntent() {
        GoogleSignIn.setSignedIn(activity, true);
        return signInScreen();
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedIn(activity, false);
        return new Task<>(null, null);
    }
}
