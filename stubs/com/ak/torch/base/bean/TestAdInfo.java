// Stand-in for the mediation host's test ad settings.
package com.ak.torch.base.bean;

public class TestAdInfo {
    private final int testAdNum;
    private final int testAdType;
    private final String testAdSize;

    public TestAdInfo(int testAdNum, int testAdType, String testAdSize) {
        this.testAdNum = testAdNum;
        this.testAdType = testAdType;
        this.testAdSize = testAdSize;
    }

    public int getTestAdNum() {
        return testAdNum;
    }

    public int getTestAdType() {
        return testAdType;
    }

    public String getTestAdSize() {
        return testAdSize;
    }
}
