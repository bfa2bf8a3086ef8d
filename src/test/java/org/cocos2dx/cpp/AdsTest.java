/*
 * Checks the game activity's rewarded videos and interstitials through the ad logs that Host
 * keeps. It covers the reward type each request pays to the native game, reloading after a close
 * or a failed load, and the delayed interstitial check. Tests that start Host with false expect no
 * ad to be loaded at first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBillingService;
import com.drgames.terminator.defense.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Only the reward messages sent to the native game, in order.
     */
    private static List<String> rewards() {
        return Host.log("native").stream().filter(m -> m.startsWith("nativeVideoReward")).toList();
    }

    /**
     * Counts the loadAd calls logged under the given tag.
     */
    private static long loads(String tag) {
        return Host.log(tag).stream().filter(m -> m.startsWith("loadAd")).count();
    }

    @Test
    public void eachRewardedVideoPaysItsTypeAndClosingReloads() throws Exception {
        Host.start();
        AppActivityAdmob.showRewardedVideoGold();
        Host.idle();
        AppActivityAdmob.showRewardedVideoFuel();
        Host.idle();
        AppActivityAdmob.showRewardedVideoGear();
        Host.idle();
        AppActivityAdmob.showRewardedVideoTicket();
        // Gold, fuel, gear and ticket pay reward types 1, 3, 0 and 6. Idling after each show lets
        // the closed ad reload before the next request.
        assertEquals(List.of("nativeVideoReward 1", "nativeVideoReward 3", "nativeVideoReward 0",
                "nativeVideoReward 6"), rewards());
    }

    @Test
    public void twoRequestsBeforeTheRewardPayTheLastType() throws Exception {
        Host.start();
        // Both requests come from another thread before any posted work runs. Only one reward is
        // paid, and it carries fuel's type 3, so the later request's type replaces the earlier
        // one.
        Thread nativeThread = new Thread(() -> {
            AppActivityAdmob.showRewardedVideoGold();
            AppActivityAdmob.showRewardedVideoFuel();
        });
        nativeThread.start();
        nativeThread.join();
        Host.idle();
        assertEquals(List.of("nativeVideoReward 3"), rewards());
    }

    @Test
    public void afterAFailedLoadARequestReloadsOnlyWhenMoreThanTenMinutesHavePassed() throws Exception {
        AppActivityAdmob activity = Host.start(new PlayStoreBillingService(), false).get();
        String notAvailable = activity.getString(R.string.videoIsNotAvailableNowPleaseTryLater);
        Host.setOnline(true);

        AppActivityAdmob.showRewardedVideoGold();
        // The first request finds no ad, so it shows the not-available toast and loads once.
        assertEquals(notAvailable, ShadowToast.getTextOfLatestToast());
        assertEquals(1, loads("RewardedVideoAd"));

        // The load failed just now on the device's clock: let 10 minutes and a second pass.
        AppActivityAdmob.firstVideoErrorTime -= 10 * 60 * 1000 + 1000;
        // More than ten minutes after the failed load, a request must start a new load.
        AppActivityAdmob.showRewardedVideoGold();
        assertEquals(2, loads("RewardedVideoAd"));
        // While that load is pending, another request shows the loading toast and then the
        // not-available toast.
        AppActivityAdmob.showRewardedVideoGold();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.videoIsLoading)));
        assertEquals(notAvailable, ShadowToast.getTextOfLatestToast());
        Host.idle();
        // Once the load has completed, the request plays the video and pays gold's type 1.
        AppActivityAdmob.showRewardedVideoGold();
        assertEquals(List.of("nativeVideoReward 1"), rewards());
    }

    @Test
    public void loadRewardedVideosLoadsOnlyWhenNoneIsLoaded() throws Exception {
        Host.start(new PlayStoreBillingService(), false);
        Host.setOnline(true);
        Host.callStatic(AppActivityAdmob.class, "loadRewardedVideos");
        Host.idle();
        Host.callStatic(AppActivityAdmob.class, "loadRewardedVideos");
        assertEquals(2, loads("RewardedVideoAd"));
    }

    private static void waitForTheInterstitialCheck() throws InterruptedException {
        // Sleeps 500 ms past the delay, then runs pending work so the delayed check has run.
        Thread.sleep(AppActivityAdmob.SHOW_INTERSTITIAL_DELAY + 500);
        Host.idle();
    }

    @Test
    public void interstitialShowsAfterTheDelayAndClosingLoadsTheNext() throws Exception {
        Host.start();
        // The delay is a static field, shortened to 200 ms so the wait stays short.
        AppActivityAdmob.SHOW_INTERSTITIAL_DELAY = 200;
        AppActivityAdmob.showInterstitial();
        Host.idle();
        // Right after the request, before the delay has passed, the interstitial has not been
        // shown.
        assertFalse(Host.log("InterstitialAd").contains("show: opened, closed"));
        waitForTheInterstitialCheck();
        assertTrue(Host.log("InterstitialAd").contains("show: opened, closed"));
        // Two loads are expected: the one at start and the one after the ad closed.
        assertEquals(2, loads("InterstitialAd"));
    }

    @Test
    public void interstitialShowsNothingWhenNoneIsLoaded() throws Exception {
        Host.start(new PlayStoreBillingService(), false);
        AppActivityAdmob.SHOW_INTERSTITIAL_DELAY = 200;
        AppActivityAdmob.showInterstitial();
        waitForTheInterstitialCheck();
        // With no loaded interstitial, the check after the delay shows nothing.
        assertTrue(Host.log("InterstitialAd").stream().noneMatch(m -> m.startsWith("show")));
    }
}
