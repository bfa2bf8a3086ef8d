/*
 * Stand-in for the mobile ads SDK's reward (com.google.android.gms.ads.reward).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
