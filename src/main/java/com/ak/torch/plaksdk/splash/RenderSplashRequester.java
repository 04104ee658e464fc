/*
 * Requests one splash ad for a placement. onInit records the request info, the listener and any
 * test-ad settings. request() then runs the ad-source init task on the UI thread, followed by
 * SplashLoadContinuation, which loads the ad with this object as the callback. On success the
 * response is wrapped in a RenderSplashAdapter and handed to the request listener. Later show,
 * click, close and skip callbacks from the splash SDK are relayed to that adapter.
 */
package com.ak.torch.plaksdk.splash;

import android.content.Context;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TestAdInfo;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.threadpool.task.Task;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractRenderSplashRequesterServiceImpl;
import com.ak.torch.plaksdk.reward.AdSourceInitTask;
import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.response.SplashData;

public final class RenderSplashRequester extends AbstractRenderSplashRequesterServiceImpl implements SplashAdListener {
    /**
     * Package-private so SplashLoadContinuation can copy them onto the splash ad. They keep their
     * defaults (0 and empty) when the request has no test-ad info.
     */
    int testAdNum;
    int testAdType;
    String testAdSize = "";
    ReqInfo reqInfo;
    private RenderSplashAdapter adapter;
    private AdRequestListener<AbstractRenderSplashAdapterImpl> requestListener;

    @Override
    protected int getAdSourceId() {
        return 1;
    }

    @Override
    protected void onInit(final ReqInfo reqInfo, final AdRequestListener<AbstractRenderSplashAdapterImpl> requestListener) {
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
    public void SetContext(final Context context) {

    }

    @Override
    public void request() {
        AkLogUtils.debug("AkRenderSplashAdRequesterServiceImpl need request");
        // onInit must have run first, because the continuation reads reqInfo and the test settings
        // from this object.
        Task.callonUIThread(new AdSourceInitTask(this)).continueWith(new SplashLoadContinuation(this));
    }

    @Override
    public void onRequestSuccess(final Object data) {
        // The splash callback delivers its result as Object, so it is cast here.
        final SplashData splashData = (SplashData) data;
        if (this.requestListener != null) {
            // Each success replaces the stored adapter, so later show, click and close events go
            // to the newest one. No adapter is built when no listener is set, and in that case the
            // events below are dropped.
            adapter = new RenderSplashAdapter(reqInfo, splashData);
            requestListener.onRequestSuccess(adapter);
        }
    }

    @Override
    public void onRequestFailed(final int errorCode, final String errorMsg) {
        if (this.requestListener != null) {
            requestListener.onRequestFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdShow(View view) {
        if (adapter != null) {
            adapter.notifyAdShow();
        }
    }

    @Override
    public void onAdClick(View view) {
        if (adapter != null) {
            adapter.notifyAdClick();
        }
    }

    @Override
    public void onAdClose(View view) {
        if (adapter != null) {
            adapter.notifyAdClose();
        }
    }



    @Override
    public void onAdSkip(View view) {
        // A skip ends the splash the same way a close does, so the adapter reports it as a close.
        if (adapter != null) {
            adapter.notifyAdClose();
        }
    }
}
