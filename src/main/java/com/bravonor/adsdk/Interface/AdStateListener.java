package com.bravonor.adsdk.Interface;

/**
 * Reports shows, clicks and errors of an ad to the SDK's tracking side.
 */
public interface AdStateListener {
    void show(String platform, String placementId, String adType);

    void click(String platform, String placementId, String adType);

    /**
     * The interstitial wrapper only logs this; the app hears failures through its own listener.
     */
    void error(String platform, String msg, String adTag, String placementId, String code, int index);
}
