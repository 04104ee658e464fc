package com.pelmevia.sdk.ad;

/**
 * Interstitial events as an AdStrategy reports them.
 */
public interface OnInterstitialCallback {
    void onAdLoadSuccess();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    /**
     * AdHelper forwards only message; code is not passed on.
     */
    void onAdFail(int code, String message);

    void onAdVideoPlayComplete();
}
