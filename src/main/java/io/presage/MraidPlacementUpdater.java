/*
 * Prepares an ad slot for the default MRAID state. It measures the ad view and lets a delegate
 * handler run, then publishes the placement type, preload flag, environment and a ready notice.
 * Last, it writes the measured geometry into the default, current and view positions and the view
 * size before setting the state to "default".
 */
package io.presage;

public final class MraidPlacementUpdater implements CommandHandler {
   private final WebContext webContext;
   private final CommandHandler delegate;
   private final AdOptions adOptions;

   public MraidPlacementUpdater(WebContext webContext, CommandHandler delegate, AdOptions adOptions) {
      this.webContext = webContext;
      this.delegate = delegate;
      this.adOptions = adOptions;
   }

   @Override
   public final void apply(AdSlot adSlot) {
      // geometry is read before the delegate runs
      AdView adView = adSlot.getAdView();
      int width = DimensionConverter.convert(adView.getWidth());
      int height = DimensionConverter.convert(adView.getHeight());
      int x = DimensionConverter.convert(adView.getX());
      int y = DimensionConverter.convert(adView.getY());
      delegate.apply(adSlot);
      // Example: when PlacementUtil.isInterstitial returns true the slot gets "interstitial",
      // otherwise "inline".
      adSlot.setPlacementType(PlacementUtil.isInterstitial(this.adOptions) ? "interstitial" : "inline");
      adSlot.setPreloaded(false);
      adSlot.setEnvironment(this.webContext.getEnvironment());
      adSlot.notifyReady();
      // All three positions get the same four values captured above, so they agree until a later
      // command changes one.
      adSlot.setDefaultPosition(width, height, x, y);
      adSlot.setCurrentPosition(width, height, x, y);
      adSlot.setViewPosition(width, height, x, y);
      adSlot.setViewSize(width, height);
      adSlot.setState("default");
   }
}
