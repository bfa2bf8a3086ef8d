package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pelnenex.InApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityAdmobTest {

    @Test
    public void startHandsOnThePhoneIdAndBringsUpAdsAndBilling() {
        AppActivityAdmob activity = Host.start().get();

        assertTrue(Host.nativeCalls().contains("nativeSetPhoneID " + Host.ANDROID_ID));
        assertTrue(((InterstitialAd) Host.getStatic(AppActivityAdmob.class, "mInterstitialAd")).isLoaded());
        assertTrue(((RewardedVideoAd) Host.getStatic(AppActivityAdmob.class, "mRewardedVideoAdAdmob")).isLoaded());
        assertTrue(((BillingProcessor) Host.getStatic(InApps.class, "billingProcessor")).isInitialized());
        assertTrue(activity.glSurfaceView.getKeepScreenOn());
    }
}
