package io.presage;

import android.view.View;
import android.webkit.WebView;

/**
 * Runs a callback once a web view is laid out: at once when it already is, else after its next
 * layout.
 */
public final class WebViewBinder {
   private WebViewBinder() {
   }

   public static void bind(WebView webView, final Callback callback) {
      if (webView.isLaidOut()) {
         callback.invoke();
         return;
      }
      webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
         @Override
         public void onLayoutChange(View view, int left, int top, int right, int bottom,
               int oldLeft, int oldTop, int oldRight, int oldBottom) {
            view.removeOnLayoutChangeListener(this);
            callback.invoke();
         }
      });
   }
}
