// Stand-in for the 360 ad SDK's set-up options.
package com.qihoo.ak;

public final class AkConfig {
    public boolean debug;
    public boolean testAd;
    public boolean openNotify;
    /** Null leaves the SDK's own choice. */
    public Boolean showActivityWhenLocked;
    public AkPermissionAdapter permissionAdapter = new AkPermissionAdapter();

    private AkConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final AkConfig c = new AkConfig();

        public Builder setDebug(boolean debug) { c.debug = debug; return this; }
        public Builder setTestAd(boolean testAd) { c.testAd = testAd; return this; }
        public Builder setPermissionAdapter(AkPermissionAdapter adapter) { c.permissionAdapter = adapter; return this; }
        public Builder setOpenNotify(boolean openNotify) { c.openNotify = openNotify; return this; }
        public Builder setShowActivityWhenLocked(boolean show) { c.showActivityWhenLocked = show; return this; }

        public AkConfig build() {
            return c;
        }
    }
}
