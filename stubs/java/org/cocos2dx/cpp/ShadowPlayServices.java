/*
 * Stand-in for the native game (libcocos2dcpp), which is not rebuilt here: a Robolectric shadow
 * that takes PlayServices' native methods and logs each call under tag "native".
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.google.example.games.basegameutils.PlayServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlayServices.class)
public class ShadowPlayServices {

    @Implementation
    protected void playConnected() {
        Log.i("native", "playConnected");
    }

    @Implementation
    protected void playConnectFailed() {
        Log.i("native", "playConnectFailed");
    }

    @Implementation
    protected void playConnectionSuspended() {
        Log.i("native", "playConnectionSuspended");
    }

    @Implementation
    protected void activityConnectionSuspended() {
        Log.i("native", "activityConnectionSuspended");
    }

    @Implementation
    protected void activityConnectionFailed() {
        Log.i("native", "activityConnectionFailed");
    }
}
