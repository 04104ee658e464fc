/*
 * Requests a batch of unified ads. onInit stores the request info, the listener and the test-ad
 * settings, and setVideoOption stores the option later passed to every adapter. request() runs the
 * ad-source init task on the UI thread, followed by UnifiedLoadContinuation. The SDK's result list
 * is wrapped into UnifiedAdapter objects and handed to the request listener in one call, and
 * failures are passed straight through.
 */
package com.ak.torch.plaksdk.unified;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractUnifiedAdRequesterServiceImpl;
import com.ak.torch.plaksdk.reward.AdSourceInitTask;
import com.qihoo.ak.ad.listener.UnifiedAdListener;
import com.qihoo.ak.ad.response.UnifiedData;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedRequester extends AbstractUnifiedAdRequesterServiceImpl implements UnifiedAdListener {
    /**
     * Package-private so UnifiedLoadContinuation can copy them onto the ad. They stay 0 and empty
     * when no test-ad info is supplied.
     */
    int testAdNum;
    int testAdType;
    String testAdSize = "";
    ReqInfo reqInfo;
    /**
     * Stays null if setVideoOption is never called; each UnifiedAdapter then builds a default
     * option.
     */
    private TorchVideoOption videoOption;
    private AdRequestListener<List<AbstractUnifiedAdapterImpl>> requestListener;

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    protected void onInit(final ReqInfo reqInfo, final AdRequestListener<List<AbstractUnifiedAdapterImpl>> requestListener) {
        this.reqInfo = reqInfo;
        this.requestListener = requestListener;

        final TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (testAdInfo != null) {
            this.testAdNum = testAdInfo.getTestAdNum();
            this.testAdType = testAdInfo.getTestAdType();
            this.testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void setVideoOption(TorchVideoOption option) {
        this.videoOption = option;
    }

    @Override
    public void request() {
        AkLogUtils.debug("AkUnifiedAdRequesterServiceImpl need request");
        // onInit must have run first, because the continuation reads reqInfo and the test settings
        // from this object.
        Task.callonUIThread(new AdSourceInitTask(this))
                .continueWith(new UnifiedLoadContinuation(this));
    }

    @Override
    public void onRequestSuccess(List<UnifiedData> list) {
        // An empty result list yields an empty adapter list, which is still delivered as a
        // success.
        List<AbstractUnifiedAdapterImpl> adapters = new ArrayList<>();
        // The loop index becomes the adapter's index, so adapters are numbered 0, 1 and so on in
        // list order.
        for (int i = 0; i < list.size(); i++) {
            adapters.add(new UnifiedAdapter(reqInfo, list.get(i), videoOption, i));
        }
        requestListener.onRequestSuccess(adapters);
    }

    @Override
    public void onRequestFailed(int code, String errorMsg) {
        requestListener.onRequestFailed(code, errorMsg);
    }
}
