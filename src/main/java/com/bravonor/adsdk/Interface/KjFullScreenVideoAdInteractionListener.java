package com.bravonor.adsdk.Interface;

/**
 * What the caller hears from a full-screen video ad: its load, cache and play events.
 */
public interface KjFullScreenVideoAdInteractionListener {
    void onAdLoadSuccess();

    /**
     * This may arrive off the UI thread; KjRewardVideoAD posts it back there.
     */
    void onFullVideoCached();

    void onAdShow();

    void onAdVideoClick();

    void onSkippedVideo();

    void onVideoComplete();

    void onAdClose();

    void onFailed(String msg);
}
