/*
 * Requests one reward video ad. onInit stores the request info, the result listener and any test
 * settings, while setOrientation and setRewardCacheListener add options. request() runs
 * initialisation and then RewardLoadContinuation, which reads the package-private fields and
 * registers this object as the SDK callback. A success wraps the single RewardData in a
 * RewardAdapter that carries the cache listener. Failures, whether from the SDK or from
 * initialisation, go to the result listener.
 */
package com.ak.torch.plaksdk.reward;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRewardAdRequesterServiceImpl;
import com.qihoo.ak.ad.listener.RewardAdListener;
import com.qihoo.ak.ad.response.RewardData;

public final class RewardRequester extends AbstractRewardAdRequesterServiceImpl implements RewardAdListener {
    ReqInfo reqInfo;
    private AdRequestListener<AbstractRewardVideoAdapterImpl> listener;
    private TorchAdRewardLoaderListener<IRewardVideoAdapter> cacheListener;
    int orientation;

    int testAdNum;
    /**
     * testAdSize keeps this initializer, and the other test fields keep 0, when the request has no
     * TestAdInfo.
     */
    String testAdSize = "";
    int testAdType;

    @Override
    protected void onInit(ReqInfo reqInfo, AdRequestListener<AbstractRewardVideoAdapterImpl> listener) {
        this.reqInfo = reqInfo;
        this.listener = listener;
        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (testAdInfo != null) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void setOrientation(int orientationType) {
        this.orientation = orientationType;
    }

    /**
     * 需要cache的广告回调
     */
    @Override
    public void setRewardCacheListener(TorchAdRewardLoaderListener<IRewardVideoAdapter> listener) {
        // Each RewardAdapter captures the cache listener when it is built. The listener must
        // therefore be set before the load succeeds if it is to reach that adapter.
        this.cacheListener = listener;
    }

    @Override
    public void request() {
        AkLogUtils.debug("AkRewardAdRequesterServiceImpl need request");
        // Initialisation runs on the UI thread first; RewardLoadContinuation then checks whether it
        // succeeded before loading.
        Task.callonUIThread(new AdSourceInitTask(this))
                .continueWith(new RewardLoadContinuation(this));
    }

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (listener != null) {
            listener.onRequestFailed(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object obj) {
        // The SDK result arrives as Object and is cast here; anything other than RewardData throws
        // ClassCastException.
        RewardData rewardData = (RewardData) obj;
        if (listener != null) {
            // Without a listener, no adapter is created and the result is dropped.
            listener.onRequestSuccess(new RewardAdapter(reqInfo, rewardData, cacheListener));
        }
    }
}
