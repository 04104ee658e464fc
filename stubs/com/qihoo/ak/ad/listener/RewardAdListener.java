// Stand-in for the 360 ad SDK's Reward load answer; the data is one RewardData.
package com.qihoo.ak.ad.listener;

public interface RewardAdListener extends AkAdLoadListener<Object> {
}
