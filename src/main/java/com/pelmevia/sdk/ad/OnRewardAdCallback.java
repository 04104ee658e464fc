package com.pelmevia.sdk.ad;

/**
 * Reward video events as an AdStrategy reports them.
 */
public interface OnRewardAdCallback {
    void onAdLoadSuccess();

    void onAdShow();

    void onAdFail(int code, String message);

    void onAdVideoPlayComplete();

    /**
     * AdHelper turns this into "RewardSuccess".
     */
    void onReward();

    void onAdClose();

    void onAdClick();
}
