package com.bravonor.adsdk.Interface;

/**
 * Reports shows, clicks and errors of native model ads to the SDK's tracking side.
 */
public interface ModelListener {
    void show(String platform, int index, String adTag, String requestId, String placementId, String adType, String uuid);

    void click(String platform, int index, String adTag, String requestId, String placementId, String adType, String uuid);

    /**
     * Unlike NativeListener.error, this also carries adTag and the index of the failed attempt.
     */
    void error(String platform, String msg, String adTag, String placementId, String code, int index);
}
