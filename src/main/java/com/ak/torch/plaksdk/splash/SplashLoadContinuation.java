/*
 * Runs after the ad-source init task. If the source is now initialised, it loads a splash ad for
 * the requester's placement; otherwise it reports failure through the requester.
 */
package com.ak.torch.plaksdk.splash;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.SplashAd;

final class SplashLoadContinuation implements TaskCallable<Void, Object> {
    private RenderSplashRequester requester;

    SplashLoadContinuation(final RenderSplashRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object then(final Task<Void> task) {
        // The incoming task is not inspected; success is judged only by isAdSourceInit().
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("nora 初始化完成  获取广告--->");
            final SplashAd splashAd = AkSDK.getSplashAd(requester.reqInfo.getPlSpace().plSpaceId);
            splashAd.setTestAdNum(requester.testAdNum);
            splashAd.setTestAdSize(requester.testAdSize);
            splashAd.setTestAdType(requester.testAdType);
            // The requester itself receives the load result and the later show, click, close and
            // skip events.
            splashAd.setAdLoadCallback(requester);
            splashAd.loadAd();
        } else {
            requester.onRequestFailed(11130000, "nora init failed");
        }
        return null;
    }
}
