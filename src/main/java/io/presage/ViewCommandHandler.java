/*
 * Converts the ad view's pixel size and its X/Y offset within its parent to dp, then sends them as
 * the MRAID view position and view size.
 */
package io.presage;

/**
 * Sends the ad view's view position and view size.
 */
public final class ViewCommandHandler implements CommandHandler {
   @Override
   public final void apply(AdSlot adSlot) {
      AdView adView = adSlot.getAdView();
      int width = DimensionConverter.convert(adView.getWidth());
      int height = DimensionConverter.convert(adView.getHeight());
      adSlot.setViewPosition(width, height, DimensionConverter.convert(adView.getX()),
            DimensionConverter.convert(adView.getY()));
      adSlot.setViewSize(width, height);
   }
}
