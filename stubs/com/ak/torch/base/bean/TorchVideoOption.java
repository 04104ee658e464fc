// Stand-in for the mediation host's video option.
package com.ak.torch.base.bean;

public class TorchVideoOption {
    private final boolean autoPlay;
    private final String label;
    private final boolean sound;

    private TorchVideoOption(Builder builder) {
        autoPlay = builder.autoPlay;
        label = builder.label;
        sound = builder.sound;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getLabel() {
        return label;
    }

    public boolean getSound() {
        return sound;
    }

    /** Defaults: auto play, no label, muted. */
    public static class Builder {
        private boolean autoPlay = true;
        private String label = "";
        private boolean sound;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public TorchVideoOption build() {
            return new TorchVideoOption(this);
        }
    }
}
