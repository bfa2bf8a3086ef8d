/*
 * Stand-in for the mobile ads SDK's interstitial (com.google.android.gms.ads). A load answers
 * later on the main looper (see MobileAds.answerLoad); show() of a loaded ad plays it at once:
 * opened, then closed, after which it is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        Log.i(TAG, "setAdUnitId " + adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd");
        MobileAds.answerLoad(context, () -> {
            loaded = true;
            Log.i(TAG, "onAdLoaded");
            listener.onAdLoaded();
        }, () -> {
            Log.i(TAG, "onAdFailedToLoad " + AdRequest.ERROR_CODE_NETWORK_ERROR);
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.i(TAG, "show: not loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "show: opened, closed");
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
