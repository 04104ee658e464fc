/*
 * Second stage of ExpressRequester.request, run after the init task. It either configures and
 * starts an express ad load from the requester's fields, with the requester as load callback, or
 * reports the init failure through the requester.
 */
package com.ak.torch.plaksdk.express;

import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.base.threadpool.task.TaskCallable;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.info.ExpressAdSize;

final class ExpressLoadContinuation implements TaskCallable<Void, Object> {
    private ExpressRequester requester;

    ExpressLoadContinuation(ExpressRequester expressAdRequester) {
        this.requester = expressAdRequester;
    }

    @Override
    public Object then(Task<Void> task) {
        // Initialisation status is checked again here because the init task only attempts
        // initialisation. A failed attempt ends in the else branch instead of a load.
        if (requester.isAdSourceInit()) {
            AkLogUtils.debug("max 初始化完成  获取广告--->");
            ExpressAd expressAd = AkSDK.getExpressAd(requester.reqInfo.getPlSpace().plSpaceId);
            // expressAdSize must be set through setExpressAdSize before request(); if it is null,
            // this line throws NullPointerException.
            expressAd.setAdSize(new ExpressAdSize(requester.expressAdSize.getWidthDp(), requester.expressAdSize.getHeightDp()));
            expressAd.setTestAdNum(requester.testAdNum);
            expressAd.setTestAdSize(requester.testAdSize);
            expressAd.setTestAdType(requester.testAdType);
            expressAd.setAdLoadCallback(requester);
            // The load count comes from reqInfo.getAdNum, called with 5 as its argument.
            expressAd.loadAd(requester.reqInfo.getAdNum(5));
        } else {
            requester.onRequestFailed(11130000, "max init failed");
        }
        return null;
    }
}
