/*
 * Stand-in for Play Games' leaderboards (com.google.android.gms.games): keeps each leaderboard's
 * best score on the device; its intents open the leaderboard screens.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    private final Context context;

    LeaderboardsClient(Context context) {
        this.context = context;
    }

    /**
     * The higher score always wins here, whereas the real service keeps the lower one on a
     * leaderboard ordered smaller-is-better.
     */
    public void submitScore(String leaderboardId, long score) {
        SharedPreferences state = GoogleSignIn.state(context);
        long best = Math.max(score, state.getLong("leaderboard:" + leaderboardId, Long.MIN_VALUE));
        state.edit().putLong("leaderboard:" + leaderboardId, best).apply();
        Log.i("LeaderboardsClient", "submitScore " + leaderboardId + " " + score + ", best " + best);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("leaderboardId", leaderboardId), null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"), null);
    }
}
