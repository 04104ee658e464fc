// Stand-in for the 360 ad SDK's video player options.
package com.qihoo.ak.info;

public final class AkVideoOption {
    public boolean autoPlay = true;
    public String labelText;
    public boolean sound;

    private AkVideoOption() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final AkVideoOption o = new AkVideoOption();

        public Builder setAutoPlay(boolean autoPlay) { o.autoPlay = autoPlay; return this; }
        public Builder setLabelText(String labelText) { o.labelText = labelText; return this; }
        public Builder setSound(boolean sound) { o.sound = sound; return this; }

        public AkVideoOption build() {
            return o;
        }
    }
}
