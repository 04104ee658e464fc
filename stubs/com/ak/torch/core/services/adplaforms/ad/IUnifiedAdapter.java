// Stand-in for the mediation host's unified (native) ad and the host views it is bound to.
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.core.services.adplaforms.view.ITorchMediaView;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;

import java.util.List;

public interface IUnifiedAdapter extends IAdapter<IUnifiedAdapter> {
    String getTitle();

    String getDescription();

    String getButtonText();

    String getAdLogo();

    List<String> getImageList();

    /** 10 small image, 11 large image, 12 three images, 13 video; -1 unknown. */
    int getShowMode();

    boolean hasVideo();

    String getAppName();

    String getAppVersion();

    String getAppPublisher();

    int getAppStatus();

    String getAppPrivacyUrl();

    String getAppPermissionInfo();

    String getAppPackageName();

    String getAppIconUrl();

    String getContentImg();

    int getImageWidth();

    int getImageHeight();

    void setVideoOption(TorchVideoOption option);

    /** Binds the ad to the host's views. */
    void setBuilder(Activity activity, Builder builder);

    void changeDownloadStatus();

    /** The host's views for one ad; any may be left null. */
    class Builder {
        private ITorchRootView rootView;
        private ITorchMediaView mediaView;
        private View titleView;
        private View descriptionView;
        private View imageView;
        private View iconView;
        private View callToActionView;
        private View adSourceView;

        public Builder setRootView(ITorchRootView v) { rootView = v; return this; }
        public Builder setMediaView(ITorchMediaView v) { mediaView = v; return this; }
        public Builder setTitleView(View v) { titleView = v; return this; }
        public Builder setDescriptionView(View v) { descriptionView = v; return this; }
        public Builder setImageView(View v) { imageView = v; return this; }
        public Builder setIconView(View v) { iconView = v; return this; }
        public Builder setCallToActionView(View v) { callToActionView = v; return this; }
        public Builder setAdSourceView(View v) { adSourceView = v; return this; }

        public ITorchRootView getRootView() { return rootView; }
        public ITorchMediaView getMediaView() { return mediaView; }
        public View getTitleView() { return titleView; }
        public View getDescriptionView() { return descriptionView; }
        public View getImageView() { return imageView; }
        public View getIconView() { return iconView; }
        public View getCallToActionView() { return callToActionView; }
        public View getAdSourceView() { return adSourceView; }
    }
}
