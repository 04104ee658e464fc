/*
 * Runs after the ad-source init task. If the source is initialised, it loads a batch of unified
 * ads for the requester's placement, with the requester as the callback. Otherwise it reports
 * failure through the requester's onRequestFailed.
 */
package com.ak.torch.plaksdk.unified;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.UnifiedAd;

final class UnifiedLoadContinuation implements TaskCallable<Void, Object> {
    private UnifiedRequester requester;

    UnifiedLoadContinuation(final UnifiedRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(final Task<Void> task) {
        // The incoming task is not inspected; success is judged only by isAdSourceInit().
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("nora 初始化完成  获取广告--->");
            final UnifiedAd unifiedAd = AkSDK.getUnifiedAd(requester.reqInfo.getPlSpace().plSpaceId);
            unifiedAd.setTestAdNum(requester.testAdNum);
            unifiedAd.setTestAdSize(requester.testAdSize);
            unifiedAd.setTestAdType(requester.testAdType);
            unifiedAd.setAdLoadCallback(requester);
            // The number of ads requested comes from reqInfo.getAdNum(5).
            unifiedAd.loadAd(requester.reqInfo.getAdNum(5));
        } else {
            requester.onRequestFailed(11130000, "nora init failed");
        }
        return null;
    }
}
