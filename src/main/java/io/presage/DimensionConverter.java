package io.presage;

import android.content.res.Resources;

/**
 * Converts screen pixels to density-independent pixels, as MRAID measures them.
 */
public final class DimensionConverter {
   private DimensionConverter() {
   }

   public static int convert(float px) {
      return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
   }
}
