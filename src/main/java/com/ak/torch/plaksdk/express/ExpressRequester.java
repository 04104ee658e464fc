/*
 * Requests express ads for one placement. onInit stores the request info, the result listener and
 * any test settings, and setExpressAdSize supplies the size. request() runs initialisation and
 * then ExpressLoadContinuation, which reads these package-private fields and registers this object
 * as the SDK load callback. SDK results come back into onRequestSuccess or onRequestFailed. These
 * either wrap each ExpressData in an ExpressAdapter or pass the failure to the stored listener.
 */
package com.ak.torch.plaksdk.express;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractExpressAdRequesterServiceImpl;
import com.ak.torch.plaksdk.reward.AdSourceInitTask;
import com.qihoo.ak.ad.listener.ExpressAdListener;
import com.qihoo.ak.ad.response.ExpressData;

import java.util.ArrayList;
import java.util.List;

public final class ExpressRequester extends AbstractExpressAdRequesterServiceImpl implements ExpressAdListener {

    private AdRequestListener<List<AbstractExpressAdapterImpl>> listener;
    ReqInfo reqInfo;
    ExpressAdSize expressAdSize;

    /**
     * When the request has no TestAdInfo, these stay at 0 and testAdSize stays null; they are
     * handed to the SDK either way.
     */
    int testAdNum;
    String testAdSize;
    int testAdType;

    @Override
    protected void onInit(ReqInfo reqInfo, AdRequestListener<List<AbstractExpressAdapterImpl>> listener) {
        this.listener = listener;
        this.reqInfo = reqInfo;

        TestAdInfo testAdInfo = reqInfo.getTestAdInfo();
        if (testAdInfo != null) {
            testAdNum = testAdInfo.getTestAdNum();
            testAdType = testAdInfo.getTestAdType();
            testAdSize = testAdInfo.getTestAdSize();
        }
    }

    @Override
    public void request() {
        // The ad source is initialised on the UI thread first; ExpressLoadContinuation runs
        // afterwards and checks whether that initialisation succeeded before loading.
        Task.callonUIThread(new AdSourceInitTask(this))
                .continueWith(new ExpressLoadContinuation(this));
    }

    @Override
    public void setExpressAdSize(ExpressAdSize expressAdSize) {
        this.expressAdSize = expressAdSize;
    }

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    public void onRequestSuccess(List<ExpressData> list) {
        // Without a listener, the results are discarded and no adapters are built.
        if (listener == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            List<AbstractExpressAdapterImpl> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The index is the item's position in the SDK list; three results, for example,
                // give adapters with indices 0, 1 and 2.
                result.add(new ExpressAdapter(reqInfo, list.get(i), i));
            }
            if (result.size() > 0) {
                listener.onRequestSuccess(result);
            } else {
                onRequestFailed(10010000, "无广告");
            }
        } else {
            // A null or empty list becomes a failure with code 10010000, so the listener sees a
            // failure rather than an empty success.
            onRequestFailed(10010000, "无广告");
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // ExpressLoadContinuation also calls this on init failure, so SDK failures and init
        // failures reach the same listener.
        if (listener != null) {
            listener.onRequestFailed(code, message);
        }
    }

}
