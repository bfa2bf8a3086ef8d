package io.presage;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows an ad; MRAID commands reach it through its AdSlot.
 */
public class AdView extends WebView {
   private final AdSlot mraidCommandExecutor = new AdSlot(this);

   public AdView(Context context) {
      super(context);
   }

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public AdSlot getMraidCommandExecutor() {
      return mraidCommandExecutor;
   }
}
