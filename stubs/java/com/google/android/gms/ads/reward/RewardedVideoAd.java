/*
 * Stand-in for the mobile ads SDK's rewarded video (com.google.android.gms.ads.reward). A load
 * answers later on the main looper (see MobileAds.answerLoad); show() of a loaded video plays it at
 * once: opened, started, completed, rewarded, closed, after which it is no longer loaded.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
        MobileAds.answerLoad(context, () -> {
            loaded = true;
            Log.i(TAG, "onRewardedVideoAdLoaded");
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }, () -> {
            Log.i(TAG, "onRewardedVideoAdFailedToLoad " + AdRequest.ERROR_CODE_NETWORK_ERROR);
            if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every callback runs synchronously inside show(), whereas the real SDK plays the ad in a
     * full-screen activity and reports these callbacks later.
     */
    public void show() {
        if (!loaded) {
            Log.i(TAG, "show: not loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "show: opened, started, completed, rewarded, closed");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        // The reward is always 1 of type "coins", whereas the real SDK gives the type and amount
        // set for the ad unit.
        listener.onRewarded(new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 1;
            }
        });
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
        Log.i(TAG, "pause");
    }

    public void resume(Context context) {
        Log.i(TAG, "resume");
    }

    public void destroy(Context context) {
        Log.i(TAG, "destroy");
        loaded = false;
        listener = null;
    }
}
