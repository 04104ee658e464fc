/*
 * Runs after the ad-source init task and performs the actual interstitial load. If the requester
 * reports its source as initialized, it fetches an InterstitialAd for the request's placement id,
 * copies the requester's test settings into it, sets the requester as the load callback and starts
 * loading. If not, it fails the request through the requester.
 */
package com.ak.torch.plaksdk.interstitial;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.InterstitialAd;

final class InterstitialRequestContinuation implements TaskCallable<Void, Object> {
    private AkInterstitialRequester requester;

    InterstitialRequestContinuation(AkInterstitialRequester requester) {
        this.requester = requester;
    }

    @Override
    public final Object then(Task<Void> task) {
        // The init state is read from the requester rather than from the finished task's result.
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            InterstitialAd interstitialAd = AkSDK.getInterstitialAd(requester.reqInfo.getPlSpace().plSpaceId);
            interstitialAd.setTestAdNum(requester.testAdNum);
            interstitialAd.setTestAdSize(requester.testAdSize);
            interstitialAd.setTestAdType(requester.testAdType);
            interstitialAd.setAdLoadCallback(requester);
            interstitialAd.loadAd();
        } else {
            // Going through the requester's own onRequestFailed means the failure reaches the
            // request listener by the same path as SDK load errors.
            requester.onRequestFailed(11130000, "max init failed");
        }
        // Nothing is produced for later steps, so null is returned.
        return null;
    }
}
