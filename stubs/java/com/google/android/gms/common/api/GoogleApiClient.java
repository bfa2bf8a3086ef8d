/*
 * Stand-in for Play services' API client (com.google.android.gms.common.api), a sign-in service
 * that is not rebuilt here. connect() answers later on the main looper: connected and
 * onConnected(null) while the device's player is signed in, else onConnectionFailed with
 * SIGN_IN_REQUIRED whose resolution is the sign-in screen. Nothing happens while connected; a
 * player who signs out is no longer connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public void connect() {
        if (isConnected() || connecting) {
            Log.i(TAG, "connect: already " + (connecting ? "connecting" : "connected"));
            return;
        }
        connecting = true;
        Log.i(TAG, "connect");
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                connected = true;
                Log.i(TAG, "onConnected");
                callbacks.onConnected(null);
            } else {
                Log.i(TAG, "onConnectionFailed SIGN_IN_REQUIRED");
                failedListener.onConnectionFailed(new ConnectionResult(
                        ConnectionResult.SIGN_IN_REQUIRED, GoogleSignInClient.signInScreen()));
            }
        });
    }

    public void disconnect() {
        Log.i(TAG, "disconnect");
        connected = false;
    }

    public boolean isConnected() {
        return connected && GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * The Api is only logged and the client never uses it, so build() works even when no API
         * was added, whereas the real builder throws IllegalArgumentException unless addApi was
         * called.
         */
        public Builder addApi(Api api) {
            Log.i(TAG, "addApi " + api);
            return this;
        }

        public Builder addScope(Scope scope) {
            Log.i(TAG, "addScope " + scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
