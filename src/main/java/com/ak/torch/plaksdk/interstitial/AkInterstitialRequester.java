/*
 * Requests one interstitial ad from the SDK on behalf of the mediation layer. onInit stores the
 * request info and listener and copies any test-ad settings; setContext stores the Activity
 * weakly. request() first runs AdSourceInitTask on the UI thread, then
 * InterstitialRequestContinuation, which reads reqInfo and the test fields directly and registers
 * this object as the load callback. onInit must therefore run before request(). Load results come
 * back through onRequestSuccess, which wraps the data in an AkInterstitialAdapter, or through
 * onRequestFailed.
 */
package com.ak.torch.plaksdk.interstitial;

import android.app.Activity;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractInterstitialAdRequesterServiceImpl;
import com.ak.torch.plaksdk.reward.AdSourceInitTask;
import com.qihoo.ak.ad.listener.InterstitialAdListener;
import com.qihoo.ak.ad.response.InterstitialData;

import java.lang.ref.WeakReference;

public final class AkInterstitialRequester extends AbstractInterstitialAdRequesterServiceImpl implements InterstitialAdListener {
    private AdRequestListener<AbstractInterstitialAdapterImpl> requestListener;
    private WeakReference<Activity> activityRef;
    /**
     * Package-private so InterstitialRequestContinuation can read these fields when it configures
     * the ad.
     */
    int testAdNum;
    int testAdType;
    /**
     * Remains at its initial value when the request has no TestAdInfo.
     */
    String testAdSize = "";
    ReqInfo reqInfo;

    @Override
    public final void request() {
        // The continuation runs after the UI-thread init task and decides between loading and
        // failing.
        Task.callonUIThread(new AdSourceInitTask(this))
                .continueWith(new InterstitialRequestContinuation(this));
    }

    @Override
    protected final int getAdSourceId() {
        return 1;
    }

    @Override
    protected final void onInit(ReqInfo reqInfo, AdRequestListener<AbstractInterstitialAdapterImpl> requestListener) {
        this.requestListener = requestListener;
        this.reqInfo = reqInfo;
        TestAdInfo testInfo = reqInfo.getTestAdInfo();
        if (testInfo != null) {
            testAdNum = testInfo.getTestAdNum();
            testAdType = testInfo.getTestAdType();
            testAdSize = testInfo.getTestAdSize();
        }
    }

    @Override
    public final void setContext(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onRequestSuccess(Object data) {
        if (requestListener != null) {
            // The payload must be an InterstitialData for this cast; each success creates a new
            // adapter that shares this requester's weak Activity reference.
            AkInterstitialAdapter adapter = new AkInterstitialAdapter(reqInfo, (InterstitialData) data, activityRef);
            requestListener.onRequestSuccess(adapter);
        }
    }

    @Override
    public final void onRequestFailed(int errCode, String errMsg) {
        if (requestListener != null) {
            requestListener.onRequestFailed(errCode, errMsg);
        }
    }
}
