/*
 * Adapts a loaded InterstitialData to the mediation layer's interstitial adapter. The constructor
 * registers this adapter as the data's download and event listener, so SDK callbacks reach the
 * mediation listeners that are set later through the setters. Any callback that arrives before a
 * listener is set is dropped by the null checks. show() passes the weakly held Activity to the
 * data's onAdShow.
 */
package com.ak.torch.plaksdk.interstitial;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.response.InterstitialData;

import java.lang.ref.WeakReference;

public final class AkInterstitialAdapter extends AbstractInterstitialAdapterImpl implements AkDownloadListener, AkEventListener {
    /**
     * Held weakly, so the adapter does not keep the Activity alive after it is destroyed.
     */
    private final WeakReference<Activity> activityRef;
    private final InterstitialData adData;
    private TorchCoreDownloadListener<IInterstitialAdapter> downloadListener;
    private TorchCoreEventListener<IInterstitialAdapter> eventListener;

    public AkInterstitialAdapter(ReqInfo reqInfo, InterstitialData data, WeakReference<Activity> activityRef) {
        super(data, reqInfo);
        this.activityRef = activityRef;
        adData = data;
        // Registering in the constructor means SDK callbacks can arrive as soon as the adapter
        // exists, even before setDownloadListener or setEventListener is called.
        adData.setDownloadListener(this);
        adData.setEventListener(this);
    }

    @Override
    public final String getAdSourceName() {
        return adData.getAkSourceName();
    }

    @Override
    public final int getECPM() {
        // Non-positive prices are mapped to -1: an eCPM of 0 returns -1, and 150 returns 150.
        if (adData.getEcpm() <= 0) {
            return -1;
        }
        return adData.getEcpm();
    }

    @Override
    public final int getActionType() {
        return adData.getActionType();
    }

    @Override
    public final void show() {
        // If the Activity has already been collected, get() yields null and that null is passed on
        // to onAdShow.
        show(activityRef.get());
    }

    @Override
    public final void show(Activity activity) {
        adData.onAdShow(activity);
    }

    @Override
    public final String getAdSourceIcon() {
        // No icon is supplied for this source; an empty string is returned.
        return "";
    }


    @Override
    public final void setDownloadListener(TorchCoreDownloadListener<IInterstitialAdapter> downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void setEventListener(TorchCoreEventListener<IInterstitialAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    //========================= 下载 =========================
    @Override
    public final void onReady() {

    }

    @Override
    public final void onStart() {
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    @Override
    public final void onProgress(int percent) {
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(this, percent);
        }
    }

    @Override
    public final void onCompleted(String filePath) {
        // The downloaded file path is not passed on; the mediation listener is told only that the
        // download completed.
        if (downloadListener != null) {
            downloadListener.onDownloadCompleted(this);
        }
    }

    @Override
    public final void onFailed(int code, String message) {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(this, code, message);
        }
    }

    @Override
    public final void onCancel() {
        if (downloadListener != null) {
            downloadListener.onDownloadCanceled(this);
        }
    }

    @Override
    public final void onPause() {
        if (downloadListener != null) {
            // Both pause and continue pass the same fixed value 3 along with the adapter.
            downloadListener.onDownloadPaused(this, 3);
        }
    }

    @Override
    public final void onContinued() {
        if (downloadListener != null) {
            downloadListener.onDownloadContinued(this, 3);
        }
    }

    @Override
    public final void onInstall(String packageName) {
        if (downloadListener != null) {
            downloadListener.onInstallCompleted(this, packageName);
        }

    }

    /**
     * Interstitials from this source give no video callbacks, so the video listener is not stored.
     */
    @Override
    public final void setVideoListener(TorchCoreVideoListener<IInterstitialAdapter> videoListener) {

    }

    //========================= 广告事件 =========================
    @Override
    public final void onAdShow(View view) {
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    @Override
    public final void onAdClick(View view) {
        if (eventListener != null) {
            // The click is forwarded with the clicked view, and null for both of the remaining
            // arguments.
            eventListener.onAdClick(this, view, null, null);
        }
    }

    @Override
    public final void onAdClose(View view) {
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }
}
