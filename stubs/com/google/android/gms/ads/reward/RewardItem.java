/*
 * Stand-in for the Google Mobile Ads SDK's reward: what a watched video pays.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
