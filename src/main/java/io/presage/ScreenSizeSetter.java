/*
 * Reports the screen size as the slot's maximum size and the ad view's bounds as its current size.
 * It then sets feature support and expanded state from the fixed expanded flag and the app id.
 */
package io.presage;

import android.graphics.Rect;

public final class ScreenSizeSetter implements CommandHandler {
   private final WebContext webContext;
   private final boolean expanded;

   public ScreenSizeSetter(WebContext webContext, boolean expanded) {
      this.webContext = webContext;
      this.expanded = expanded;
   }

   @Override
   public final void apply(AdSlot adSlot) {
      int screenWidth = DimensionConverter.convert(this.webContext.getScreenWidth());
      int screenHeight = DimensionConverter.convert(this.webContext.getScreenHeight());
      Rect bounds = WebContext.getBounds(adSlot.getAdView());
      adSlot.setMaxSize(screenWidth, screenHeight);
      adSlot.setCurrentSize(DimensionConverter.convert(bounds.width()), DimensionConverter.convert(bounds.height()));
      this.applyState(adSlot);
   }

   private void applyState(AdSlot adSlot) {
      String appId = this.webContext.getAppId();
      adSlot.setSupportedFeature(appId, this.expanded);
      // With expanded false this passes (true, "none"); with expanded true it passes (false,
      // appId).
      adSlot.setExpanded(!this.expanded, !this.expanded?"none":appId);
   }
}
