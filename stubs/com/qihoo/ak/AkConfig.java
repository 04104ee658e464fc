// Stand-in for the 360 ad SDK's set-up options.
package com.qihoo.ak;

public final class AkConfig {
    public final boolean debug;
    public final boolean testAd;
    public final boolean openNotify;
    /** Null leaves the SDK's own choice. */
    public final Boolean showActivityWhenLocked;
    public final AkPermissionAdapter permissionAdapter;

    private AkConfig(Builder b) {
        debug = b.debug;
        testAd = b.testAd;
        openNotify = b.openNotify;
        showActivityWhenLocked = b.showActivityWhenLocked;
        permissionAdapter = b.permissionAdapter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean debug;
        private boolean testAd;
        private boolean openNotify;
        private Boolean showActivityWhenLocked;
        private AkPermissionAdapter permissionAdapter = new AkPermissionAdapter();

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTestAd(boolean testAd) {
            this.testAd = testAd;
            return this;
        }

        public Builder setPermissionAdapter(AkPermissionAdapter adapter) {
            this.permissionAdapter = adapter;
            return this;
        }

        public Builder setOpenNotify(boolean openNotify) {
            this.openNotify = openNotify;
            return this;
        }

        public Builder setShowActivityWhenLocked(boolean show) {
            this.showActivityWhenLocked = show;
            return this;
        }

        public AkConfig build() {
            return new AkConfig(this);
        }
    }
}
