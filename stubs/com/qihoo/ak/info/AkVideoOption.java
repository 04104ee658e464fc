// Stand-in for the 360 ad SDK's video player options.
package com.qihoo.ak.info;

public final class AkVideoOption {
    public final boolean autoPlay;
    public final String labelText;
    public final boolean sound;

    private AkVideoOption(Builder b) {
        autoPlay = b.autoPlay;
        labelText = b.labelText;
        sound = b.sound;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean autoPlay = true;
        private String labelText;
        private boolean sound;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setLabelText(String labelText) {
            this.labelText = labelText;
            return this;
        }

        public Builder setSound(boolean sound) {
            this.sound = sound;
            return this;
        }

        public AkVideoOption build() {
            return new AkVideoOption(this);
        }
    }
}
