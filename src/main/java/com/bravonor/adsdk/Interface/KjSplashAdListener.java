package com.bravonor.adsdk.Interface;

/**
 * What the app hears from a splash ad.
 */
public interface KjSplashAdListener {
    void onADLoaded();

    void onAdShow();

    void onADExposure();

    void onAdClick();

    void onAdDismiss();

    /**
     * A message only; no error code is passed.
     */
    void onFailed(String msg);
}
