// Stand-in for the mediation host's test-ad switch.
package com.ak.torch.base.testad;

public enum TestAdUtils {
    INSTANCE;

    private volatile boolean testAd;

    public boolean isTestAd() {
        return testAd;
    }

    /** Host call: ask ad sources for test ads. */
    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }
}
