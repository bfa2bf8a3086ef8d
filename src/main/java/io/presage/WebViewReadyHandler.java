/*
 * Defers setup of an ad slot until WebViewBinder invokes a callback bound to the slot's ad view.
 * That callback reads the view's size, position and bounds and writes them to the slot as its
 * current size and default position.
 */
package io.presage;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class WebViewReadyHandler implements CommandHandler {
   private final WebContext webContext;

   public WebViewReadyHandler(WebContext webContext) {
      this.webContext = webContext;
   }

   public static final void setupWebView(final AdSlot adSlot) {
      applyViewPosition(adSlot);
   }

   @Override
   public final void apply(final AdSlot adSlot) {
      // The callback returns UnitValue.UNIT and does its work through setupWebView, which can also
      // be called directly without the binder.
      WebViewBinder.bind(adSlot.getAdView(), new Callback() {
         @Override
         public Object invoke() {
            callSetup();
            return UnitValue.UNIT;
         }

         private void callSetup() {
            WebViewReadyHandler.setupWebView(adSlot);
         }
      });
   }

   /**
    * Width and height come from the view itself, while x and y come from its parent group when
    * there is one.
    */
   private static void applyViewPosition(AdSlot adSlot) {
      AdView webView = adSlot.getAdView();
      int width = DimensionConverter.convert(webView.getWidth());
      int height = DimensionConverter.convert(webView.getHeight());
      // A parent that is not a ViewGroup is treated the same as having no parent.
      ViewParent parent = webView.getParent();
      if (!(parent instanceof ViewGroup)) {
         parent = null;
      }

      // fall back to the view itself when it has no parent group
      ViewGroup parentView = (ViewGroup)parent;
      if(parentView == null) {
     	 parentView = webView;
      }
      int x = DimensionConverter.convert(parentView.getX());
      int y = DimensionConverter.convert(parentView.getY());
      Rect bounds = WebContext.getBounds(adSlot.getAdView());
      adSlot.setCurrentSize(DimensionConverter.convert(bounds.width()), DimensionConverter.convert(bounds.height()));
      adSlot.setDefaultPosition(width, height, x, y);
   }
}
