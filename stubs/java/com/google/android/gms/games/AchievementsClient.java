/*
 * Stand-in for Play Games' achievements (com.google.android.gms.games): keeps unlocked achievements
 * and incremented steps on the device; its intent opens the achievements screen.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {

    private final Context context;

    AchievementsClient(Context context) {
        this.context = context;
    }

    public void unlock(String id) {
        GoogleSignIn.state(context).edit().putBoolean("unlocked:" + id, true).apply();
        Log.i("AchievementsClient", "unlock " + id);
    }

    /**
     * Steps grow without limit and never unlock the achievement, whereas the real client caps them
     * at the achievement's total and unlocks it there.
     */
    public void increment(String id, int numSteps) {
        SharedPreferences state = GoogleSignIn.state(context);
        int steps = state.getInt("steps:" + id, 0) + numSteps;
        state.edit().putInt("steps:" + id, steps).apply();
        Log.i("AchievementsClient", "increment " + id + " by " + numSteps + ", now " + steps);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"), null);
    }
}
