// Stand-in for the 360 ad SDK's unified ad view binding.
package com.qihoo.ak.view.unified;

import android.view.View;

import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;

public final class UnifiedBuilder {
    public final AkRootView rootView;
    public final View adSourceView;
    public final View callToActionView;
    public final View contentImgView;
    public final View descView;
    public final View iconView;
    public final View titleView;
    public final AkMediaView mediaView;

    private UnifiedBuilder(Builder b) {
        rootView = b.rootView;
        adSourceView = b.adSourceView;
        callToActionView = b.callToActionView;
        contentImgView = b.contentImgView;
        descView = b.descView;
        iconView = b.iconView;
        titleView = b.titleView;
        mediaView = b.mediaView;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AkRootView rootView;
        private View adSourceView;
        private View callToActionView;
        private View contentImgView;
        private View descView;
        private View iconView;
        private View titleView;
        private AkMediaView mediaView;

        public Builder bindRootView(AkRootView v) { rootView = v; return this; }
        public Builder bindAdSourceView(View v) { adSourceView = v; return this; }
        public Builder bindCallToActionView(View v) { callToActionView = v; return this; }
        public Builder bindContentImgView(View v) { contentImgView = v; return this; }
        public Builder bindDescView(View v) { descView = v; return this; }
        public Builder bindIconView(View v) { iconView = v; return this; }
        public Builder bindTitleView(View v) { titleView = v; return this; }
        public Builder bindMediaView(AkMediaView v) { mediaView = v; return this; }

        public UnifiedBuilder build() {
            return new UnifiedBuilder(this);
        }
    }
}
