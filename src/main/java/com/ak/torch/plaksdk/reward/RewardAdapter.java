/*
 * Wraps one RewardData from the ad SDK as a Torch reward video adapter. The constructor registers
 * the adapter as the SDK's event, video and download listener. Callbacks are forwarded to the
 * AkRewardListener, to the cache listener given by the requester, or to the Torch download
 * listener. Event and video callbacks both go to the reward listener, with video states expressed
 * as onVideoChanged calls that carry a fixed code and a time value. The Torch video and event
 * listeners offered through the setters are not kept, and callbacks that arrive while the matching
 * listener is null are dropped.
 */
package com.ak.torch.plaksdk.reward;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.RewardEventListener;
import com.qihoo.ak.ad.response.RewardData;

public final class RewardAdapter extends AbstractRewardVideoAdapterImpl implements AkDownloadListener, AkVideoListener, RewardEventListener {
    private final RewardData rewardData;
    private AkRewardListener rewardListener;
    private TorchAdRewardLoaderListener<IRewardVideoAdapter> cacheListener;
    private TorchCoreDownloadListener<IRewardVideoAdapter> downloadListener;

    public RewardAdapter(ReqInfo reqInfo, RewardData rewardData, TorchAdRewardLoaderListener<IRewardVideoAdapter> cacheListener) {
        super(rewardData, reqInfo);
        this.rewardData = rewardData;
        // The cache listener comes in at construction rather than through a setter. Cache results
        // therefore reach whatever listener the requester held when this adapter was built.
        this.cacheListener = cacheListener;
        rewardData.setEventListener(this);
        rewardData.setVideoListener(this);
        rewardData.setDownloadListener(this);
    }

    @Override
    public void onAdShow(Activity activity) {
        // This overload, which takes an Activity, asks the SDK to show the ad. The View overload
        // further down is the SDK's notice that the ad was shown.
        rewardData.onAdShow(activity);
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK on every call; no state is kept here.
        return rewardData.isReady();
    }

    @Override
    public void setRewardAdListener(AkRewardListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void setDownloadListener(TorchCoreDownloadListener<IRewardVideoAdapter> listener) {
        this.downloadListener = listener;
    }

    @Override
    public void setVideoListener(TorchCoreVideoListener<IRewardVideoAdapter> listener) {
    }

    @Override
    public void setEventListener(TorchCoreEventListener<IRewardVideoAdapter> listener) {

    }

    @Override
    public String getAdSourceName() {
        return rewardData.getAkSourceName();
    }

    @Override
    public String getAdSourceIcon() {
        return "";
    }

    @Override
    public int getECPM() {
        // Any non-positive eCPM becomes -1: 0 gives -1, while 250 gives 250.
        return rewardData.getEcpm() > 0 ? rewardData.getEcpm() : -1;
    }

    @Override
    public int getActionType() {
        return -1;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onAdCachedSuccess() {
        // The cache outcome goes only to the cache listener, which is null if the requester had
        // none set.
        if (cacheListener != null)
            cacheListener.onAdCached(this);
    }

    @Override
    public void onAdCachedFailed(int code, String message) {
        if (cacheListener != null)
            cacheListener.onAdCachedFailed(code, message);
    }

    @Override
    public void onReward() {
        if (rewardListener != null) {
            rewardListener.onReward();
        }
    }

    @Override
    public void onAdShow(View view) {
        if (rewardListener != null) {
            // The shown view is passed on as the reward listener's show notification.
            rewardListener.onAdShowed(view);
        }
    }

    @Override
    public void onAdClick(View view) {
        if (rewardListener != null) {
            // As in the express adapter, the two trailing arguments are always null.
            rewardListener.onAdClick(view, null, null);
        }
    }

    @Override
    public void onAdClose(View view) {
        if (rewardListener != null) {
            rewardListener.onAdClosed();
        }
    }

    /**
     * Video load is not forwarded to any listener.
     */
    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoError(int errorCode, String extraInfo) {
        if (rewardListener != null) {
            // The SDK's error code and extra info are dropped. The listener receives a null first
            // argument, code 84 and a value of 0.
            rewardListener.onVideoChanged(null, 84, 0);
        }
    }

    @Override
    public void onVideoStart(int videoDuration) {
        if (rewardListener != null) {
            // Start passes the duration as the value. Paused, continue and completed pass the
            // current position instead, each with its own fixed code: 82, 83 and 85.
            rewardListener.onVideoChanged(null, 81, videoDuration);
        }
    }

    @Override
    public void onVideoPaused(int videoPosition) {
        if (rewardListener != null) {
            rewardListener.onVideoChanged(null, 82, videoPosition);
        }
    }

    @Override
    public void onVideoContinue(int videoPosition) {
        if (rewardListener != null) {
            rewardListener.onVideoChanged(null, 83, videoPosition);
        }
    }

    @Override
    public void onVideoCompleted(int videoPosition) {
        if (rewardListener != null) {
            rewardListener.onVideoChanged(null, 85, videoPosition);
        }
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
            // filePath is not forwarded; only completion is reported.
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
            // The SDK's pause and continue callbacks carry no value, so both forward a fixed 3.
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
}
