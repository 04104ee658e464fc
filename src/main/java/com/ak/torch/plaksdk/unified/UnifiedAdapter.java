/*
 * Adapts one native (unified) ad item to the mediation core. The constructor registers this object
 * as the item's download, event and video listener. Every callback from the ad SDK therefore
 * arrives here and is forwarded, when a matching core listener is set, with this adapter as the
 * source. setBuilder connects the app's layout: it places an SDK root view inside the app's root
 * view and binds the title, description, image, icon, source and call-to-action views. For video
 * items it also adds an SDK media view. The getters expose the item's text, images and price,
 * mapping unknown codes to -1.
 */
package com.ak.torch.plaksdk.unified;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.monitor.onAdVisibleChangedListener;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;
import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkVideoListener;
import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.ad.response.UnifiedData;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UnifiedAdapter extends AbstractUnifiedAdapterImpl implements
        onAdVisibleChangedListener,
        AkDownloadListener,
        AkVideoListener,
        UnifiedEventListener {

    private final UnifiedData unifiedData;
    /**
     * Never null after construction, because a default option is built when none is given.
     */
    private TorchVideoOption videoOption;
    private ITorchRootView rootView;
    private ITorchMediaView mediaView;
    private TorchCoreEventListener<IUnifiedAdapter> eventListener;
    private TorchCoreDownloadListener<IUnifiedAdapter> downloadListener;
    private TorchCoreVideoListener<IUnifiedAdapter> videoListener;
    /**
     * Held weakly so the adapter does not keep the activity reachable after it is gone.
     */
    private WeakReference<Activity> activityRef;

    /**
     * index is the item's position within the loaded batch.
     */
    public UnifiedAdapter(final ReqInfo reqInfo, final UnifiedData unifiedData, final TorchVideoOption videoOption, final int index) {
        super(unifiedData, reqInfo, index);
        this.unifiedData = unifiedData;
        // Callbacks can arrive before the core listeners are set. Each forwarding method checks
        // for null and drops the event in that case.
        unifiedData.setDownloadListener(this);
        unifiedData.setEventListener(this);
        unifiedData.setVideoListener(this);
        this.videoOption = videoOption;
        if (videoOption == null) {
            this.videoOption = new TorchVideoOption.Builder().build();
        }
    }

    @Override
    public void setVideoListener(final TorchCoreVideoListener<IUnifiedAdapter> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setDownloadListener(final TorchCoreDownloadListener<IUnifiedAdapter> downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setEventListener(final TorchCoreEventListener<IUnifiedAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public String getAdSourceName() {
        return unifiedData.getAkSourceName();
    }

    @Override
    public String getAdSourceIcon() {
        return "";
    }

    @Override
    public String getTitle() {
        return unifiedData.getTitle();
    }

    @Override
    public String getDescription() {
        return unifiedData.getDesc();
    }

    @Override
    public String getButtonText() {
        return unifiedData.getCallToAction();
    }

    @Override
    public String getAdLogo() {
        return unifiedData.getLogo();
    }

    @Override
    public List<String> getImageList() {
        return unifiedData.getImageList();
    }

    @Override
    public int getShowMode() {
        // Only show types 10 to 13 pass through unchanged. Any other value, such as 0 or 14,
        // becomes -1.
        switch (unifiedData.getShowType()) {
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            default:
                return -1;
        }
    }

    @Override
    public int getECPM() {
        // Non-positive prices become -1. An eCPM of 0 gives -1, while 120 is returned as 120.
        if (unifiedData.getEcpm() <= 0) {
            return -1;
        }
        return unifiedData.getEcpm();
    }

    @Override
    public int getActionType() {
        // Action types 0, 1 and 2 pass through. Any other value, for example 5, becomes -1.
        switch (unifiedData.getActionType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * The app-detail getters return empty strings, and getAppStatus returns 0, since none of these
     * values are read from the ad data.
     */
    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAppPublisher() {
        return "";
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public String getAppPrivacyUrl() {
        return "";
    }

    @Override
    public String getAppPermissionInfo() {
        return "";
    }

    @Override
    public String getAppPackageName() {
        return "";
    }

    @Override
    public String getAppIconUrl() {
        return "";
    }

    @Override
    public String getContentImg() {
        return unifiedData.getContentImg();
    }

    @Override
    public int getImageWidth() {
        return unifiedData.getImageWidth();
    }

    @Override
    public int getImageHeight() {
        return unifiedData.getImageHeight();
    }

    /**
     * Video settings come only from the option given to the constructor; this call leaves them
     * unchanged.
     */
    @Override
    public void setVideoOption(TorchVideoOption option) {

    }

    @Override
    public void setBuilder(Activity activity, IUnifiedAdapter.Builder builder) {
        // The activity reference and the media view are stored even when the root view is missing.
        this.activityRef = new WeakReference<>(activity);
        this.rootView = builder.getRootView();
        this.mediaView = builder.getMediaView();

        // Without a root view, nothing is bound and the ad data never receives a builder.
        if (rootView == null) {
            return;
        }

        rootView.setShowListener(this);
        // The SDK root view is built with the same activity. replaceRootView(akRootView, false)
        // puts it into the app's layout, and it then becomes the builder's root.
        AkRootView akRootView = new AkRootView(activityRef.get());
        rootView.bindAd(activityRef.get());
        rootView.replaceRootView(akRootView, false);

        UnifiedBuilder.Builder unifiedBuilder = UnifiedBuilder.builder();
        unifiedBuilder.bindRootView(akRootView);
        unifiedBuilder.bindAdSourceView(builder.getAdSourceView());
        unifiedBuilder.bindCallToActionView(builder.getCallToActionView());
        unifiedBuilder.bindContentImgView(builder.getImageView());
        unifiedBuilder.bindDescView(builder.getDescriptionView());
        unifiedBuilder.bindIconView(builder.getIconView());
        unifiedBuilder.bindTitleView(builder.getTitleView());
        // For a video item, the video option is applied to the data whether or not a media view
        // exists. The SDK media view is only added when the app supplied a media container, whose
        // existing children are removed first so that only the SDK view remains.
        if (hasVideo()) {
            final AkMediaView akMediaView = new AkMediaView(activityRef.get());
            unifiedData.setVideoOption(AkVideoOption.builder()
                    .setAutoPlay(videoOption.isAutoPlay())
                    .setLabelText(videoOption.getLabel())
                    .setSound(videoOption.getSound())
                    .build());
            if (mediaView != null) {
                mediaView.getView().removeAllViews();
                mediaView.getView().addView(akMediaView);
                unifiedBuilder.bindMediaView(akMediaView);
            }
        }
        // Passes the activity argument itself rather than the weakly held one.
        unifiedData.setBuilder(activity, unifiedBuilder.build());
    }

    @Override
    public void changeDownloadStatus() {

    }

    @Override
    public void onReady() {
    }

    /**
     * Video callbacks are forwarded one to one; the start, pause, continue and complete events
     * carry the position in ms as given by the SDK.
     */
    @Override
    public void onVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoError(int code, String errorMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, code, errorMsg);
        }
    }

    @Override
    public void onVideoStart(int ms) {
        if (videoListener != null) {
            videoListener.onVideoStart(this, ms);
        }
    }

    @Override
    public void onVideoPaused(int ms) {
        if (videoListener != null) {
            videoListener.onVideoPaused(this, ms);
        }
    }

    @Override
    public void onVideoContinue(int ms) {
        if (videoListener != null) {
            videoListener.onVideoContinue(this, ms);
        }
    }

    @Override
    public void onVideoCompleted(int ms) {
        if (videoListener != null) {
            videoListener.onVideoCompleted(this, ms);
        }
    }

    /**
     * Download callbacks map onto the core download listener. onCompleted drops the file path, and
     * onPause and onContinued pass the fixed value 3 as the second argument.
     */
    public void onStart() {
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(this, progress);
        }
    }

    @Override
    public void onCompleted(String filePath) {
        if (downloadListener != null) {
            downloadListener.onDownloadCompleted(this);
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
    public void onFailed(int code, String message) {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(this, code, message);
        }
    }

    @Override
    public void onInstall(String packageName) {
        if (downloadListener != null) {
            downloadListener.onInstallCompleted(this, packageName);
        }
    }

    /**
     * This adapter is the root view's show listener (set in setBuilder), so a root-view show is
     * reported to the core. The gone event is not forwarded.
     */
    @Override
    public void onAdRootViewShow(final View view) {
        if (eventListener != null) {
            eventListener.onRootViewAdShow(this);
        }
    }

    @Override
    public void onAdRootViewGone(View view) {

    }

    @Override
    public void onAdShow(final View view) {
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    /**
     * The click view and the down and up points come from the root view recorded in setBuilder, so
     * setBuilder must have run with a root view before a click is reported.
     */
    @Override
    public void onAdClick(final View view) {
        if (eventListener != null) {
            eventListener.onAdClick(this, rootView.getView(), rootView.getPointDown(), rootView.getPointUp());
        }
    }

    /**
     * Close and bind-failure events from the SDK are not forwarded.
     */
    @Override
    public void onAdClose() {

    }

    @Override
    public void onBindFailed(int code, String message) {

    }
}
