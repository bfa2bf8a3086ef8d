package io.presage;

/**
 * One step of the MRAID set-up: sends its commands through the ad's command executor.
 */
public interface CommandHandler {
   void apply(AdSlot adSlot);
}
