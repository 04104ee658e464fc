// Stand-in for the 360 ad SDK's unified ad view binding: the app's views for one ad.
package com.qihoo.ak.view.unified;

import android.view.View;

import com.qihoo.ak.view.AkMediaView;
import com.qihoo.ak.view.AkRootView;

public final class UnifiedBuilder {
    public AkRootView rootView;
    public View adSourceView;
    public View callToActionView;
    public View contentImgView;
    public View descView;
    public View iconView;
    public View titleView;
    public AkMediaView mediaView;

    private UnifiedBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final UnifiedBuilder b = new UnifiedBuilder();

        public Builder bindRootView(AkRootView v) { b.rootView = v; return this; }
        public Builder bindAdSourceView(View v) { b.adSourceView = v; return this; }
        public Builder bindCallToActionView(View v) { b.callToActionView = v; return this; }
        public Builder bindContentImgView(View v) { b.contentImgView = v; return this; }
        public Builder bindDescView(View v) { b.descView = v; return this; }
        public Builder bindIconView(View v) { b.iconView = v; return this; }
        public Builder bindTitleView(View v) { b.titleView = v; return this; }
        public Builder bindMediaView(AkMediaView v) { b.mediaView = v; return this; }

        public UnifiedBuilder build() {
            return b;
        }
    }
}
