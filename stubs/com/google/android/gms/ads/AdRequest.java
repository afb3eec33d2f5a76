/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves at a version with
 * InterstitialAd and RewardedVideoAd. No ad service is reachable here, so every load fails.
 */
package com.google.android.gms.ads;

/** An ad request; with no ad service there is nothing for it to carry. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
