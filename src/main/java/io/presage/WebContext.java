package io.presage;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the ad's web view is told about the app and the screen.
 */
public final class WebContext {
   private final Context context;

   public WebContext(Context context) {
      this.context = context;
   }

   /** The MRAID environment: the MRAID version and the app's id. */
   public String getEnvironment() {
      try {
         return new JSONObject().put("version", "3.0").put("appId", getAppId()).toString();
      } catch (JSONException e) {
         throw new IllegalStateException(e);
      }
   }

   public String getAppId() {
      return context.getPackageName();
   }

   public int getScreenWidth() {
      return displayMetrics().widthPixels;
   }

   public int getScreenHeight() {
      return displayMetrics().heightPixels;
   }

   private DisplayMetrics displayMetrics() {
      return context.getResources().getDisplayMetrics();
   }

   /** The view's rectangle on screen, in pixels. */
   public static Rect getBounds(View view) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
   }
}
