package com.bravonor.adsdk.Interface;

/**
 * What the app hears from a reward video ad; the reward follows the video's end.
 */
public interface RewardVideoADListener {
    void videoLoadSuccess();

    void videoCached();

    void videoADShow();

    void videoAdFailed(String msg);

    void videoPlayComplete();

    /**
     * KjRewardVideoAD sends this right after videoPlayComplete and never on a skipped video.
     */
    void videoRewardVerify();

    void videoAdClose();

    void videoADClick();
}
