package io.presage;

/**
 * The options of one ad: its placement ("interstitial" or "inline") and whether it is shown
 * expanded to the full screen.
 */
public final class AdOptions {
   private final String placement;
   private final boolean fullscreen;

   public AdOptions(String placement, boolean fullscreen) {
      this.placement = placement;
      this.fullscreen = fullscreen;
   }

   public String getPlacement() {
      return placement;
   }

   public boolean isFullscreen() {
      return fullscreen;
   }
}
