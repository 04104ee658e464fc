package com.bravonor.adsdk.Interface;

/**
 * What the app hears from an interstitial ad.
 */
public interface KjInterstitialFullScreenVideoADListener {
    void onAdLoadComplete();

    /**
     * KjInterstitialFullScreenVideoAd marks its current ad as used on this call.
     */
    void onAdShow();

    void onAdDismiss();

    void onAdClick();

    void onFailed(String msg);

    void onVideoComplete();
}
