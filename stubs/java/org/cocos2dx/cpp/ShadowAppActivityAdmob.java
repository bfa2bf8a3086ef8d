/*
 * Stand-in for the native game (libcocos2dcpp), which is not rebuilt here: a Robolectric shadow
 * that takes AppActivityAdmob's native methods and logs each call under tag "native".
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivityAdmob.class)
public class ShadowAppActivityAdmob extends ShadowActivity {

    @Implementation
    protected void nativeVideoReward(int type) {
        Log.i("native", "nativeVideoReward " + type);
    }

    @Implementation
    protected void nativeSetPhoneID(String id) {
        Log.i("native", "nativeSetPhoneID " + id);
    }
}
