/*
 * Builds each MRAID command as a JavaScript string and hands it to the ad's web view through
 * evaluateJavascript. The private call helper joins the function name and its comma-separated
 * arguments. Each public setter maps to one mraid function through that helper. setEnvironment
 * goes around the helper, so its JSON object is inserted as it is.
 */
package io.presage;

import org.json.JSONObject;

/**
 * Sends MRAID commands to an ad's web view: each call evaluates one mraid.* JavaScript call with
 * its values.
 */
public final class AdSlot {
   /**
    * The one view every script is sent to.
    */
   private final AdView adView;

   public AdSlot(AdView adView) {
      this.adView = adView;
   }

   public AdView getAdView() {
      return adView;
   }

   /** Strings are quoted as JavaScript strings; other values go as they are. */
   private void call(String function, Object... args) {
      StringBuilder script = new StringBuilder("mraid.").append(function).append('(');
      for (int i = 0; i < args.length; i++) {
         if (i > 0) script.append(',');
         // For example, call("setViewPosition", 100, 50, 5, 10) gives
         // mraid.setViewPosition(100,50,5,10). call("setState", "default") gives
         // mraid.setState("default"), with JSON quoting escaping any quote or backslash in the
         // string. Booleans print as true or false.
         script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
      }
      // No result callback is passed, so whatever the script returns is dropped.
      adView.evaluateJavascript(script.append(')').toString(), null);
   }

   public void setPlacementType(String placementType) {
      call("setPlacementType", placementType);
   }

   public void setPreloaded(boolean preloaded) {
      call("setPreloaded", preloaded);
   }

   /** The environment is a JSON object and goes unquoted. */
   public void setEnvironment(String environment) {
      adView.evaluateJavascript("mraid.setEnvironment(" + environment + ")", null);
   }

   public void notifyReady() {
      call("notifyReady");
   }

   public void setDefaultPosition(int width, int height, int x, int y) {
      call("setDefaultPosition", width, height, x, y);
   }

   public void setCurrentPosition(int width, int height, int x, int y) {
      call("setCurrentPosition", width, height, x, y);
   }

   public void setViewPosition(int width, int height, int x, int y) {
      call("setViewPosition", width, height, x, y);
   }

   public void setViewSize(int width, int height) {
      call("setViewSize", width, height);
   }

   public void setState(String state) {
      call("setState", state);
   }

   public void setMaxSize(int width, int height) {
      call("setMaxSize", width, height);
   }

   public void setCurrentSize(int width, int height) {
      call("setCurrentSize", width, height);
   }

   /**
    * appId goes quoted as a string and expanded goes as true or false.
    */
   public void setSupportedFeature(String appId, boolean expanded) {
      call("setSupportedFeature", appId, expanded);
   }

   public void setExpanded(boolean expanded, String state) {
      call("setExpanded", expanded, state);
   }
}
