/*
 * Wraps one ExpressData result from the ad SDK as a Torch express adapter. The constructor
 * registers the adapter as the SDK's download, event and video listener. Each SDK callback is then
 * forwarded, with the adapter itself as the source, to whichever Torch listener the mediation core
 * has set through the setters. Until a listener is set, or while it stays null, the matching
 * callbacks are dropped. render only asks the SDK for the ad view; the render outcome arrives
 * later through onRenderSuccess or onRenderFailed.
 */
package com.ak.torch.plaksdk.express;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.ad.response.ExpressData;

public final class ExpressAdapter extends AbstractExpressAdapterImpl implements AkDownloadListener, AkVideoListener, ExpressEventListener {

    private final ExpressData expressData;
    /**
     * These four listeners are written by the setters and read by the forwarding callbacks below.
     * Any of them may stay null, which silences its whole group of callbacks.
     */
    private TorchCoreDownloadListener<IExpressAdapter> downloadListener;
    private TorchCoreEventListener<IExpressAdapter> eventListener;
    private TorchCoreVideoListener<IExpressAdapter> videoListener;
    private TorchCoreRenderListener<IExpressAdapter> renderListener;

    public ExpressAdapter(ReqInfo reqInfo, ExpressData ad, int index) {
        super(ad,reqInfo,index);
        this.expressData = ad;
        // Registration happens before any setter can run, so SDK callbacks may arrive while the
        // Torch listeners are still null; the null checks in each callback absorb that.
        expressData.setDownloadListener(this);
        expressData.setEventListener(this);
        expressData.setVideoListener(this);
    }


    @Override
    public View render(Activity activity) {
        // Returns whatever view the SDK builds. Whether rendering succeeded is reported separately
        // through the render callbacks, not through this return value.
        return expressData.render(activity);
    }

    @Override
    public void setRenderListener(TorchCoreRenderListener<IExpressAdapter> listener) {
        this.renderListener = listener;
    }

    @Override
    public void setVideoListener(TorchCoreVideoListener<IExpressAdapter> listener) {
        this.videoListener = listener;
    }

    @Override
    public int getECPM() {
        // Any non-positive SDK eCPM becomes -1: 0 or -5 yields -1, while 120 yields 120. getEcpm
        // is called twice, so the value returned is the second read.
        return expressData.getEcpm() > 0 ? expressData.getEcpm() : -1;
    }

    @Override
    public int getAdSourceId() {
        // Fixed id, the same constant that ExpressRequester.getAdSourceId returns.
        return 1;
    }

    @Override
    public String getAdSourceName() {
        return expressData.getAkSourceName();
    }

    @Override
    public int getActionType() {
        return -1;
    }

    @Override
    public void setDownloadListener(TorchCoreDownloadListener<IExpressAdapter> listener) {
        this.downloadListener = listener;
    }

    @Override
    public void setEventListener(TorchCoreEventListener<IExpressAdapter> listener) {
        this.eventListener = listener;
    }

    @Override
    public String getAdSourceIcon() {
        // No icon is supplied; callers get an empty string rather than null.
        return "";
    }

    @Override
    public void onReady() {
        // The SDK's readiness notice is ignored and nothing is forwarded for it.
        return;
    }

    @Override
    public void onStart() {
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    @Override
    public void onProgress(int percent) {
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(this, percent);
        }
    }

    @Override
    public void onCompleted(String filePath) {
        if (downloadListener != null) {
            // The SDK's filePath is not passed on; the Torch listener only learns that the
            // download finished.
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(this, code, message);
        }
    }

    @Override
    public void onCancel() {
        if (downloadListener != null) {
            downloadListener.onDownloadCanceled(this);
        }
    }

    @Override
    public void onPause() {
        if (downloadListener != null) {
            // This callback carries no value from the SDK, so pause and continue both forward the
            // constant 3 unchanged.
            downloadListener.onDownloadPaused(this, 3);
        }
    }

    @Override
    public void onContinued() {
        if (downloadListener != null) {
            downloadListener.onDownloadContinued(this, 3);
        }
    }

    @Override
    public void onInstall(String packageName) {
        if (downloadListener != null) {
            downloadListener.onInstallCompleted(this, packageName);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // Render results go only to the render listener; the event listener is not told.
        if (renderListener != null)
            renderListener.onAdRenderSuccess(this, view);
    }

    @Override
    public void onRenderFailed(int code, String message) {
        if (renderListener != null)
            renderListener.onAdRenderFailed(this, code, message);
    }

    @Override
    public void onAdShow(View view) {
        if (eventListener != null) {
            // The shown view is not passed on; only the adapter reaches onAdSourceAdShow.
            eventListener.onAdSourceAdShow(this);
        }
    }

    @Override
    public void onAdClick(View view) {
        if (eventListener != null) {
            // The clicked view is forwarded, and the two remaining arguments are always null
            // because the SDK callback provides nothing to fill them.
            eventListener.onAdClick(this, view, null, null);
        }
    }

    @Override
    public void onAdClose(View view){
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }

    @Override
    public void onVideoLoad() {
        // Video callbacks forward the SDK's arguments unchanged. For example, onVideoStart(15000)
        // calls videoListener.onVideoStart(this, 15000).
        if (videoListener != null)
            videoListener.onVideoLoad(this);

    }

    @Override
    public void onVideoError(int errorCode, String extraInfo) {
        if (videoListener != null)
            videoListener.onVideoError(this, errorCode, extraInfo);

    }

    @Override
    public void onVideoStart(int videoDuration) {
        if (videoListener != null)
            videoListener.onVideoStart(this, videoDuration);

    }

    @Override
    public void onVideoPaused(int videoPosition) {
        if (videoListener != null)
            videoListener.onVideoPaused(this, videoPosition);

    }

    @Override
    public void onVideoContinue(int videoPosition) {
        if (videoListener != null)
            videoListener.onVideoContinue(this, videoPosition);

    }

    @Override
    public void onVideoCompleted(int videoPosition) {
        if (videoListener != null)
            videoListener.onVideoCompleted(this, videoPosition);

    }

}
