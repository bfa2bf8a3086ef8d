/*
 * Stand-in for the native game (libcocos2dcpp), which is not rebuilt here: a Robolectric shadow
 * that takes InApps' native methods and logs each call under tag "native".
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.pelnenex.InApps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InApps.class)
public class ShadowInApps {

    @Implementation
    protected static void nativeResultDetails(boolean resultValid, float price, String priceText,
            String productId, String description, String title, String currency) {
        Log.i("native", "nativeResultDetails " + resultValid + " " + price + " " + priceText + " "
                + productId + " " + description + " " + title + " " + currency);
    }

    @Implementation
    protected static void nativeResultPurchase(String paramStr) {
        Log.i("native", "nativeResultPurchase " + paramStr);
    }
}
