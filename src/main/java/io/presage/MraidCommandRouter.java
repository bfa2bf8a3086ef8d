/*
 * Forwards an AdView's MRAID command executor to one of four handlers, with one dispatch method
 * per handler. Factory.create builds all four around a single shared WebContext and gives the
 * screen-size handler to the placement updater as its delegate. As a result, dispatchToPlacement
 * also runs the size update partway through, while dispatchToSize runs it alone.
 */
package io.presage;

import android.content.Context;

public final class MraidCommandRouter {
   public static final Factory factory = new Factory();
   private final CommandHandler webViewHandler;
   private final CommandHandler placementHandler;
   private final CommandHandler mraidHandler;

    /**
     * The same instance is also reachable through placementHandler, so its effects occur on both
     * placement and size dispatches.
     */
    private final CommandHandler sizeHandler;

   private MraidCommandRouter(CommandHandler webViewHandler, CommandHandler placementHandler, CommandHandler mraidHandler, CommandHandler sizeHandler) {
      this.webViewHandler = webViewHandler;
      this.placementHandler = placementHandler;
      this.mraidHandler = mraidHandler;
      this.sizeHandler = sizeHandler;
   }

   public final void dispatchToWebView(AdView adView) {
      this.webViewHandler.apply(adView.getMraidCommandExecutor());
   }

   public final void dispatchToPlacement(AdView adView) {
      this.placementHandler.apply(adView.getMraidCommandExecutor());
   }

   public final void dispatchToMraid(AdView adView) {
      this.mraidHandler.apply(adView.getMraidCommandExecutor());
   }

   public final void dispatchToSize(AdView adView) {
      this.sizeHandler.apply(adView.getMraidCommandExecutor());
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * The expanded flag for the size handler is computed once here from adOptions, so later
       * changes to adOptions do not reach that handler.
       */
      public static MraidCommandRouter create(Context context, AdOptions adOptions) {
         WebContext webContext = new WebContext(context);
         CommandHandler webViewHandler = new WebViewReadyHandler(webContext);
         CommandHandler sizeHandler = new ScreenSizeSetter(webContext, FullscreenUtil.isExpanded(adOptions));
         CommandHandler placementHandler = new MraidPlacementUpdater(webContext, sizeHandler, adOptions);
         // Constructor order is webView, placement, mraid, size: ViewCommandHandler serves
         // dispatchToMraid.
         return new MraidCommandRouter(webViewHandler, placementHandler, new ViewCommandHandler(), sizeHandler);
      }
   }
}
