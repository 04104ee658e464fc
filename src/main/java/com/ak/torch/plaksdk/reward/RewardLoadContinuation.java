/*
 * Second stage of RewardRequester.request, run after the init task. It loads one reward ad,
 * configured from the requester's test settings and orientation, with the requester receiving the
 * result; if initialisation failed, it reports that failure through the requester instead.
 */
package com.ak.torch.plaksdk.reward;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.RewardAd;

final class RewardLoadContinuation implements TaskCallable<Void, Object> {
    private RewardRequester requester;

    RewardLoadContinuation(RewardRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(Task<Void> task) {
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            RewardAd rewardAd = AkSDK.getRewardAd(requester.reqInfo.getPlSpace().plSpaceId);
            rewardAd.setTestAdNum(requester.testAdNum);
            rewardAd.setTestAdSize(requester.testAdSize);
            rewardAd.setTestAdType(requester.testAdType);
            // This is whatever setOrientation stored before request(), or the int default 0 if it
            // was never called.
            rewardAd.setOrientation(requester.orientation);
            rewardAd.setAdLoadCallback(requester);
            // Unlike the express path, no count or size is passed to the load.
            rewardAd.loadAd();
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }
}
