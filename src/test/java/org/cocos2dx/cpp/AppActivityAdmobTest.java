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
    public void startHandsOnThePhoneIdAndBringsUpAdsAndBilling() throws Exception {
        AppActivityAdmob activity = Host.start().get();

        assertTrue(Host.log("native").contains("nativeSetPhoneID " + Host.ANDROID_ID));
        assertTrue(((InterstitialAd) Host.field(AppActivityAdmob.class, "mInterstitialAd").get(null)).isLoaded());
        assertTrue(((RewardedVideoAd) Host.field(AppActivityAdmob.class, "mRewardedVideoAdAdmob").get(null)).isLoaded());
        assertTrue(((BillingProcessor) Host.field(InApps.class, "billingProcessor").get(null)).isInitialized());
        assertTrue(activity.glSurfaceView.getKeepScreenOn());
    }
}
