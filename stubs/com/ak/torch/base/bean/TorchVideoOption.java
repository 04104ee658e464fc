// Stand-in for the mediation host's video option. Defaults: auto play, no label, muted.
package com.ak.torch.base.bean;

public class TorchVideoOption {
    private boolean autoPlay = true;
    private String label = "";
    private boolean sound;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getLabel() {
        return label;
    }

    public boolean getSound() {
        return sound;
    }

    public static class Builder {
        private final TorchVideoOption o = new TorchVideoOption();

        public Builder setAutoPlay(boolean autoPlay) {
            o.autoPlay = autoPlay;
            return this;
        }

        public TorchVideoOption build() {
            return o;
        }
    }
}
