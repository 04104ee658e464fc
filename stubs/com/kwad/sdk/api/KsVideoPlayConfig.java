// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: how a
// full-screen or interstitial video plays.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean videoSoundEnable;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
