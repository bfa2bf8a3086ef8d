/*
 * Tells whether the ad options ask for an expanded, full-screen ad.
 */
package io.presage;

public final class FullscreenUtil {
   private FullscreenUtil() {
   }

   public static boolean isExpanded(AdOptions adOptions) {
      return adOptions.isFullscreen();
   }
}
