/*
 * Hosts a Cocos2d-x game and sets up AdMob interstitial and rewarded-video ads, in-app purchases
 * and Play Services in onCreate, forwarding lifecycle events and activity results to them. Static
 * methods reach the activity through the static field me, which onCreate sets. A rewarded video
 * starts with a showRewardedVideo* call that stores the reward type and shows the ad on the UI
 * thread; onRewarded then hands that type to nativeVideoReward. Closing either kind of ad requests
 * a reload, and after a failed video load, show requests wait ten minutes before loading again.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drgames.terminator.defense.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.example.games.basegameutils.PlayServices;
import com.pelnenex.InApps;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivityAdmob extends Cocos2dxActivity {

    public final static boolean USE_ADS = true;
	public final static boolean USE_ADCOLONNY_FIRST_FOR_INTERSTITIAL = false;
	public final static boolean USE_ADCOLONNY_FIRST_FOR_VIDEO = true;
	
	static boolean IS_TEST_VERSION = true;
    public static final String APPODEAL_APP_KEY = "YOUR_APPODEAL_APP_KEY";

	private static final String APP_ID_ADMOB = "YOUR_ADMOB_APP_ID";
	private static final String AD_ID_REWARDED_VIDEO_ADMOB = "YOUR_ADMOB_REWARDED_VIDEO_AD_UNIT_ID";
	private static final String AD_ID_INTERSTITIAL_ADMOB = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static RewardedVideoAd mRewardedVideoAdAdmob;
    private static InterstitialAd mInterstitialAd;

    private static final String APP_ID_ADCOLONY = "YOUR_ADCOLONY_APP_ID";

    private static final String ZONE_ID_ALL_REWARD_ADCOLONY = "YOUR_ADCOLONY_ALL_REWARD_ZONE_ID";
    private static final String ZONE_ID_ALL_INTERSTITIAL_ADCOLONY = "YOUR_ADCOLONY_ALL_INTERSTITIAL_ZONE_ID";
    
    private static final String ZONE_ID_CHIP_REWARD_ADCOLONY = "YOUR_ADCOLONY_CHIP_REWARD_ZONE_ID";
    private static final String ZONE_ID_GOLD_REWARD_ADCOLONY = "YOUR_ADCOLONY_GOLD_REWARD_ZONE_ID";
    private static final String ZONE_ID_FUEL_REWARD_ADCOLONY = "YOUR_ADCOLONY_FUEL_REWARD_ZONE_ID";

    /**
     * Reward type codes; each showRewardedVideo* method picks one, which onRewarded later passes
     * to nativeVideoReward.
     */
    static int SCORE_GOLD = 1;
    static int SCORE_HEALTH = 2;
    static int SCORE_FUEL = 3;
    static int SCORE_TIME = 4; // not used
    static int SCORE_STARS = 5; // not used
    static int SCORE_TICKETS = 6;
    static int SCORE_GEAR = 0;

    /**
     * Holds one value only, so if a second video is requested before the first rewards, the reward
     * reported is the later type.
     */
    static int mTypeVideoReward;
    /**
     * Wall-clock millis of the latest rewarded-video load failure. A value of 0 means none, and
     * because the current time minus 0 exceeds the retry interval, a show request may reload at
     * once.
     */
    static long firstVideoErrorTime = 0;
    /**
     * 600000 ms, compared in showRewardedVideo with the time elapsed since firstVideoErrorTime.
     */
    static long canTryToLoadVideoIfErrorEveryXMins = 10 * 60 * 1000; // try load every 10 mins
    static long SHOW_INTERSTITIAL_DELAY = 5 * 1000; // 5 seconds
    /**
     * True from a rewarded load request until the loaded or failed callback;
     * showRewardedVideoAdmob uses it to choose the "loading" toast.
     */
    static boolean isVideoLoading;

    /**
     * Set in onCreate. showRewardedVideo, showInterstitial, openUrl and openStorePage dereference
     * it without a check, so they need onCreate to have run; alertDialog and toast return quietly
     * when it is null.
     */
    private static AppActivityAdmob me;

    Cocos2dxGLSurfaceView glSurfaceView;

  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    glSurfaceView = new Cocos2dxGLSurfaceView(this);
    // TestCpp should create stencil buffer
    glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    return glSurfaceView;
  }

    /**
     * Implemented in native code; receives the reward type stored in mTypeVideoReward.
     */
    public native void nativeVideoReward(int type);

    public native void nativeSetPhoneID(String id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the static methods and the ad listeners set up below can reach this
        // activity.
        me = this;
        hideSystemUI();
        // The field is static, so it would otherwise keep a failure time from an earlier activity
        // instance in the same process.
        firstVideoErrorTime = 0;

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, APP_ID_ADMOB);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AD_ID_INTERSTITIAL_ADMOB);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener (new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one closes, so a later showInterstitial
                // can find it ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });


        mRewardedVideoAdAdmob = MobileAds.getRewardedVideoAdInstance(this);

        loadRewardedVideoAdmob();

        mRewardedVideoAdAdmob.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // Pays out whatever type the last showRewardedVideo call stored, not the AdMob
                // reward type or amount, which are only logged.
                Log.e("AppActivity", "onRewarded admob! currency: " + reward.getType() + "  amount: " +
                        reward.getAmount());
                // Reward the user.
                me.nativeVideoReward(mTypeVideoReward);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("AppActivity", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Queues the next video; loadRewardedVideoAdmob skips the request if one is
                // already loaded.
                loadRewardedVideoAdmob();
                Log.e("AppActivity", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isVideoLoading = false;
                // Starts the ten-minute wait before showRewardedVideo will request another load.
                firstVideoErrorTime = System.currentTimeMillis();
                Log.e("AppActivity", "onRewardedVideoAdFailedToLoad errorCode=" + errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("AppActivity", "onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                isVideoLoading = false;
                Log.e("AppActivity", "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("AppActivity", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e("AppActivity", "onRewardedVideoStarted");
            }
        });

        // Any exception while reading ANDROID_ID is printed, and startup continues without the
        // native side receiving an id.
        try {
            //get unique identifier of the android phone
            String deviceid = Settings.Secure.getString(
                    getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            nativeSetPhoneID(deviceid);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // inappsLicenseKey is an instance field initialised at construction, so it is already set
        // here.
        inapp = new InApps(this, inappsLicenseKey);

        playservices = new PlayServices(this);
    }

    public static void showRewardedVideoFuel() {
        showRewardedVideo(SCORE_FUEL);
    }

    public static void showRewardedVideoGold() {
        showRewardedVideo(SCORE_GOLD);
    }

    public static void showRewardedVideoGear() {
        showRewardedVideo(SCORE_GEAR);
    }

    public static void showRewardedVideoTicket() {
        showRewardedVideo(SCORE_TICKETS);
    }

    /**
     * Moves to the UI thread for the ad show and the toasts. If no ad is shown, a "not available"
     * toast appears and a reload may be requested.
     */
    private static void showRewardedVideo(final int typeVideo) {
        mTypeVideoReward = typeVideo;

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showRewardedVideoAdmob()) return;

                toast(me.getString(R.string.videoIsNotAvailableNowPleaseTryLater));
                // Example: a load failed at time T. A request at T+5 min gives 300000 ms, not
                // above 600000, so there is no reload; a request at T+11 min gives 660000 ms and
                // triggers one.
                if (System.currentTimeMillis() - firstVideoErrorTime > canTryToLoadVideoIfErrorEveryXMins){
                    loadRewardedVideoAdmob();
                }

            }
        });

    }

    /**
     * Returns true only after showing a loaded ad. While a load is in flight it shows a "loading"
     * toast yet still returns false, so the caller's "not available" toast follows it.
     */
    private static boolean showRewardedVideoAdmob() {
        if (mRewardedVideoAdAdmob != null) {
            if (mRewardedVideoAdAdmob.isLoaded()) {
                mRewardedVideoAdAdmob.show();
                return true;
            } else if (isVideoLoading) {
                toast(me.getString(R.string.videoIsLoading));
            }
        }
        return false;
    }

    /**
     * Each call makes its own Timer. After 5000 ms the task moves to the UI thread, shows the
     * interstitial only if it is loaded, and cancels the timer so its background thread ends.
     * Repeated calls within the delay each schedule a separate show attempt.
     */
    public static void showInterstitial(){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                me.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        timer.cancel();
                    }
                });
            }
        }, SHOW_INTERSTITIAL_DELAY);

    }

    /**
     * Does nothing until onCreate creates the ad instance, and does nothing when an ad is already
     * loaded, so isVideoLoading is set only when a request is actually made.
     */
    private static void loadRewardedVideoAdmob(){
        if (mRewardedVideoAdAdmob != null){
            if (!mRewardedVideoAdAdmob.isLoaded()) {
                isVideoLoading = true;
                mRewardedVideoAdAdmob.loadAd(AD_ID_REWARDED_VIDEO_ADMOB,
                        new AdRequest.Builder().build());
            }
        }
    }

    private static void loadRewardedVideos(){
        loadRewardedVideoAdmob();
    }

    public static void callJavaMethodFromC(final String message) {
        alertDialog("callJavaMethodFromC", "message=" + message);
    }

    /**
     * KitKat (API 19) and newer get sticky immersive fullscreen with hidden navigation; older
     * versions only dim the bars with low-profile mode.
     */
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        else
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied whenever the window regains focus, since the bars can reappear while focus is
        // elsewhere.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    public void onDestroy() {
        if (mRewardedVideoAdAdmob != null) {
            mRewardedVideoAdAdmob.destroy(this);
        }

        if (inapp != null)
            inapp.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        if (mRewardedVideoAdAdmob != null) {
            mRewardedVideoAdAdmob.pause(this);
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        if (mRewardedVideoAdAdmob != null) {
            // An exception from resume is printed so that super.onResume still runs.
            try {
                mRewardedVideoAdAdmob.resume(this);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (playservices != null)
            playservices.onStart();
        super.setKeepScreenOn(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playservices != null)
            playservices.onStop();
    }

    private static InApps inapp;

    private PlayServices playservices;
    String inappsLicenseKey = "YOUR_LICENSE_KEY";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (inapp != null)
            inapp.onActivityResult(requestCode, resultCode, data);

        if (playservices != null) {
            playservices.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * If no app can handle the URI, the ActivityNotFoundException is printed and nothing else
     * happens.
     */
    public static void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            me.startActivity(browserIntent);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean isTestVersion(){
        return IS_TEST_VERSION;
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * connected.
     */
    private static boolean hasInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void openStorePage(){
        // Builds a market URI from this app's package name; devices without a store app fall into
        // openUrl's catch.
        openUrl("market://details?id=" + me.getPackageName());
    }

    /**
     * Does nothing without a live, non-finishing activity. The dialog cannot be dismissed by back
     * or an outside touch, only by OK, whose listener is empty because the button closes the
     * dialog itself.
     */
    public static void alertDialog( final String title, final String text){
        if (me == null)
            return;
        if (me.isFinishing())
            return;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new AlertDialog.Builder(me)
                        .setTitle(title)
                        .setMessage(text)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });
    }

    /**
     * Super is not called, so the back key only logs and never finishes the activity.
     */
    @Override
    public void onBackPressed() {

        Log.e("JB", "JB onBackPressed");

    }

    /**
     * Callers in this class invoke it from the UI thread; with no activity it does nothing.
     */
    public static void toast(final String text) {
        if (me != null) {
            Toast toast = Toast.makeText(me, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
