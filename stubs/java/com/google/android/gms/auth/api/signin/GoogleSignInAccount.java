/*
 * Stand-in for Play services' signed-in account (com.google.android.gms.auth.api.signin): it stands
 * for the signed-in player and carries nothing that the game reads.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    GoogleSignInAccount() {
    }
}
