// Stand-in for the 360 ad SDK's reward ad events.
package com.qihoo.ak.ad.listener;

public interface RewardEventListener extends AkEventListener {
    void onReward();

    void onAdCachedSuccess();

    void onAdCachedFailed(int code, String message);
}
