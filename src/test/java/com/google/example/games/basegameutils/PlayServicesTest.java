/*
 * Drives the Play Games connection of the game activity under Robolectric. It checks three things:
 * the messages that reach the native game's log, the Play Games state stored in shared
 * preferences, and the screens started for a result. Host starts the activity, runs pending work
 * and reads private static fields. Most tests connect first, signed in or signed out, before
 * making their calls. The last test makes its calls without connecting.
 */
package com.google.example.games.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.cpp.AppActivityAdmob;
import org.cocos2dx.cpp.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    /**
     * Starts the activity and signs the player out unless signedIn is set. It then connects and
     * lets Host run pending work, so the connection's callbacks have arrived before the activity
     * is returned.
     */
    private static AppActivityAdmob connect(boolean signedIn) throws Exception {
        AppActivityAdmob activity = Host.start().get();
        if (!signedIn)
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        PlayServices.connect();
        Host.idle();
        return activity;
    }

    /**
     * Pending work runs first, since a screen may be started from posted work. Returns null when
     * nothing was started.
     */
    private static IntentForResult started(Activity activity) {
        Host.idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void connectWithASignedInPlayerTellsTheNativeGameAndStopDisconnects() throws Exception {
        ActivityController<AppActivityAdmob> controller = Host.start();
        PlayServices.connect();
        Host.idle();
        // The connection result is expected as the second native message, after one logged during
        // start-up.
        assertEquals("playConnected", Host.log("native").get(1));
        controller.pause().stop();
        // The client is read from PlayServices' static field; stopping the activity must leave it
        // disconnected.
        assertFalse(((GoogleApiClient) Host.field(PlayServices.class, "mGoogleApiClient").get(null)).isConnected());
    }

    @Test
    public void signedOutTheSignInScreenResolvesAndItsResultReconnects() throws Exception {
        AppActivityAdmob activity = connect(false);
        IntentForResult signIn = started(activity);
        // 9001 is the request code the sign-in screen must be started with. The same code comes
        // back with the result.
        assertEquals(9001, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        Host.idle();
        // Messages 1 to 3 must record, in this order, the failed connect, the suspension and the
        // reconnection after RESULT_OK.
        assertEquals(List.of("playConnectFailed", "activityConnectionSuspended", "playConnected"),
                Host.log("native").subList(1, 4));
    }

    @Test
    public void aCancelledSignInScreenAndASuspendedConnectionReachTheNativeGame() throws Exception {
        AppActivityAdmob activity = connect(false);
        // A cancelled sign-in result must reach the native game as a failed connection.
        shadowOf(activity).receiveResult(started(activity).intent, Activity.RESULT_CANCELED, null);
        assertTrue(Host.log("native").contains("activityConnectionFailed"));

        ((PlayServices) Host.field(PlayServices.class, "me").get(null)).onConnectionSuspended(1);
        assertTrue(Host.log("native").contains("playConnectionSuspended"));
        List<String> client = Host.log("GoogleApiClient");
        // After a suspension, the last logged client call must be connect, which is a fresh
        // connection attempt.
        assertEquals("connect", client.get(client.size() - 1));
        Host.idle();
    }

    @Test
    public void signOutThenSignInStartsTheSignInAgain() throws Exception {
        AppActivityAdmob activity = connect(true);
        assertEquals(true, Host.callStatic(PlayServices.class, "isSignedIn"));
        PlayServices.signOutclicked();
        // signOutclicked must turn the signed-in state false.
        assertEquals(false, Host.callStatic(PlayServices.class, "isSignedIn"));
        PlayServices.signInClicked();
        assertEquals(9001, started(activity).requestCode);
        // The state must already read true right after the sign-in screen is started, before any
        // result arrives.
        assertEquals(true, Host.callStatic(PlayServices.class, "isSignedIn"));

        // Calling signInSilently and then startSignInIntent directly must also end in the sign-in
        // screen, with the same request code.
        Host.callStatic(PlayServices.class, "signInSilently");
        Host.callStatic(PlayServices.class, "startSignInIntent");
        assertEquals(9001, started(activity).requestCode);
    }

    @Test
    public void leaderboardsKeepTheBestScoreAndOpenTheirScreens() throws Exception {
        AppActivityAdmob activity = connect(true);
        PlayServices.leaderboardRecord("lb", 300);
        PlayServices.leaderboardRecord("lb", 100);
        // A score of 300 followed by 100 must leave 300, since a lower later score does not
        // replace the stored best. The score is kept under "leaderboard:" plus the id.
        assertEquals(300, GoogleSignIn.state(activity).getLong("leaderboard:lb", 0));

        PlayServices.leaderboardOpen("lb");
        IntentForResult one = started(activity);
        // A single leaderboard opens with request code 5 and carries its id as the leaderboardId
        // extra.
        assertEquals(5, one.requestCode);
        assertEquals("lb", one.intent.getStringExtra("leaderboardId"));
        // The id "all" keeps request code 5 but selects the VIEW_LEADERBOARDS action instead.
        PlayServices.leaderboardOpen("all");
        IntentForResult all = started(activity);
        assertEquals(5, all.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", all.intent.getAction());
    }

    @Test
    public void achievementsUnlockIncrementAndOpenTheirScreen() throws Exception {
        AppActivityAdmob activity = connect(true);
        PlayServices.achievementsUnlock("a");
        PlayServices.achievementsIncrement("b", 2);
        PlayServices.achievementsIncrement("b", 2);
        SharedPreferences state = GoogleSignIn.state(activity);
        assertTrue(state.getBoolean("unlocked:a", false));
        // Two increments of 2 must add up to 4 stored steps.
        assertEquals(4, state.getInt("steps:b", 0));
        PlayServices.achievementsOpen();
        // The achievements screen opens with request code 4.
        assertEquals(4, started(activity).requestCode);
    }

    @Test
    public void signedOutPlayGamesCallsReturnWithoutEffect() throws Exception {
        AppActivityAdmob activity = connect(true);
        PlayServices.signOutclicked();
        PlayServices.leaderboardRecord("lb", 300);
        PlayServices.achievementsUnlock("a");
        PlayServices.achievementsIncrement("b", 2);
        PlayServices.achievementsOpen();
        // After sign-out, signedOut must be the only stored key. So no call wrote a score, an
        // unlock or steps, and no screen was started.
        assertEquals(List.of("signedOut"), List.copyOf(GoogleSignIn.state(activity).getAll().keySet()));
        assertNull(started(activity));
    }

    @Test
    public void beforeConnectEveryCallReturnsWithoutEffect() throws Exception {
        // The activity starts with no connection, so each call finds no client to use.
        AppActivityAdmob activity = Host.start().get();
        PlayServices.leaderboardRecord("lb", 300);
        PlayServices.achievementsUnlock("a");
        PlayServices.signInClicked();
        assertTrue(GoogleSignIn.state(activity).getAll().isEmpty());
        assertNull(started(activity));
    }
}
