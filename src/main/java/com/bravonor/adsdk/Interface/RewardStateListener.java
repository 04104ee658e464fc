package com.bravonor.adsdk.Interface;

/**
 * Reports a full-screen video ad's state to the SDK's tracking side; readyShow hands over the
 * loaded ad of the named platform.
 */
public interface RewardStateListener {
    /**
     * The ad is untyped. KjRewardVideoAD keeps it only when ready is true and it is a
     * KsFullScreenVideoAd.
     */
    void readyShow(boolean ready, Object ad, String platform);

    void show(String platform, String placementId, String adType);

    void click(String platform, String placementId, String adType);

    void error(String platform, String msg, String adTag, String placementId, String code, int index);
}
