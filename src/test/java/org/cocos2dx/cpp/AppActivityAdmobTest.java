/*
 * Checks the game activity's start-up, links, dialogs and toasts, native queries and lifecycle
 * forwarding, all under Robolectric. Host starts the activity and reads private static state
 * reflectively. The assertions rely on Host's logs, on Robolectric shadows of the activity,
 * dialogs and toasts, and on the ad and billing objects held in static fields.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pelnenex.InApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityAdmobTest {

    @Test
    public void startHandsOnThePhoneIdAndBringsUpAdsAndBilling() throws Exception {
        AppActivityAdmob activity = Host.start().get();

        // Start-up must hand the device id to the native game as nativeSetPhoneID.
        assertTrue(Host.log("native").contains("nativeSetPhoneID " + Host.ANDROID_ID));
        // By the time start returns, both ads must be loaded and billing must be initialized.
        assertTrue(((InterstitialAd) Host.field(AppActivityAdmob.class, "mInterstitialAd").get(null)).isLoaded());
        assertTrue(((RewardedVideoAd) Host.field(AppActivityAdmob.class, "mRewardedVideoAdAdmob").get(null)).isLoaded());
        assertTrue(((BillingProcessor) Host.field(InApps.class, "billingProcessor").get(null)).isInitialized());
        // The game's GL surface must keep the screen on.
        assertTrue(activity.glSurfaceView.getKeepScreenOn());
    }

    @Test
    public void linksStartViewIntents() throws Exception {
        AppActivityAdmob activity = Host.start().get();
        AppActivityAdmob.openUrl("https://example.org/a");
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.org/a", url.getDataString());
        // The store page must open a market details URI for the app's package.
        AppActivityAdmob.openStorePage();
        assertEquals("market://details?id=com.drgames.terminator.defense",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messagesShowADialogWithOkOnlyOrAToast() throws Exception {
        AppActivityAdmob activity = Host.start().get();
        AppActivityAdmob.callJavaMethodFromC("hi");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is titled with the method's name and shows "message=" before the text.
        assertEquals("callJavaMethodFromC", shadowOf(dialog).getTitle().toString());
        assertEquals("message=hi", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled; only OK shows, and the negative button is hidden.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        AppActivityAdmob.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Clearing the shadow first means null proves that no new dialog appeared once the
        // activity was finishing.
        ShadowAlertDialog.reset();
        activity.finish();
        AppActivityAdmob.alertDialog("title", "text");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nativeQueriesAnswerTestVersionAndNetwork() throws Exception {
        Host.start();
        // isTestVersion must answer the IS_TEST_VERSION constant, and hasInternetConnection must
        // follow Host.setOnline.
        assertEquals(AppActivityAdmob.IS_TEST_VERSION, Host.callStatic(AppActivityAdmob.class, "isTestVersion"));
        assertEquals(true, Host.callStatic(AppActivityAdmob.class, "hasInternetConnection"));
        Host.setOnline(false);
        assertEquals(false, Host.callStatic(AppActivityAdmob.class, "hasInternetConnection"));
    }

    @Test
    public void lifecycleReachesTheRewardedAdBillingAndPlayGames() throws Exception {
        ActivityController<AppActivityAdmob> controller = Host.start();
        AppActivityAdmob activity = controller.get();

        controller.pause().resume();
        View decor = activity.getWindow().getDecorView();
        // The system UI flags are cleared, so regaining focus must set immersive sticky again.
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Back must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Request code 32459 goes to billing, and with null data the billing library logs that the
        // data is null.
        activity.onActivityResult(32459, Activity.RESULT_OK, null);
        assertTrue(Host.log("iabv3").contains("handleActivityResult: data is null!"));
        com.google.example.games.basegameutils.PlayServices.connect();
        Host.idle();
        // After connecting, request code 9001 with RESULT_CANCELED must reach Play Games and be
        // reported as a failed connection.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(Host.log("native").contains("activityConnectionFailed"));

        controller.pause().stop().destroy();
        // The rewarded ad must follow the activity's pause, resume and destroy.
        assertTrue(Host.log("RewardedVideoAd").containsAll(java.util.List.of("pause", "resume", "destroy")));
        // Destroying the activity must unbind exactly one service connection.
        assertEquals(1, shadowOf(Host.app()).getUnboundServiceConnections().size());
    }
}
