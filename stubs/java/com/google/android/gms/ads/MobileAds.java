/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), an ad service that is not rebuilt
 * here. An ad load answers later on the main looper: filled when the device has a connected
 * network, else failed with ERROR_CODE_NETWORK_ERROR.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    static final String TAG = "MobileAds";

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Answers a load later on the main looper: filled when the device has a connected network. */
    public static void answerLoad(Context context, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            (network != null && network.isConnected() ? loaded : failed).run();
        });
    }
}
