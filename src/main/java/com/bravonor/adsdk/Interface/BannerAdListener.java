package com.bravonor.adsdk.Interface;

import android.view.View;

/**
 * What the app hears from a banner ad; AdView hands over the banner's view before onAdReady.
 */
public interface BannerAdListener {
    void onAdReady();

    /**
     * The name is capitalised as it stands, and implementations must match it exactly.
     */
    void AdView(View view);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onFailed(String msg);
}
