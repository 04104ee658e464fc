// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: how a feed
// ad's video plays.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
