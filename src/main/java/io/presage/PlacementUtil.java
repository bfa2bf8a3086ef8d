/*
 * True only for the exact placement "interstitial"; a null placement gives false.
 */
package io.presage;

public final class PlacementUtil {
   private PlacementUtil() {
   }

   public static boolean isInterstitial(AdOptions adOptions) {
      return "interstitial".equals(adOptions.getPlacement());
   }
}
