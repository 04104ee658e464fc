// Stand-in for the mediation host's request info: placement, ad count, test ad.
package com.ak.torch.base.bean;

public class ReqInfo {
    private final PlSpace plSpace;
    private final int adNum;
    private final TestAdInfo testAdInfo;

    /** Host call: one request for placement plSpaceId, adNum ads (0: the requester's default). */
    public ReqInfo(String plSpaceId, int adNum, TestAdInfo testAdInfo) {
        this.plSpace = new PlSpace(plSpaceId);
        this.adNum = adNum;
        this.testAdInfo = testAdInfo;
    }

    public TestAdInfo getTestAdInfo() {
        return testAdInfo;
    }

    public PlSpace getPlSpace() {
        return plSpace;
    }

    /** The asked ad count, or defaultNum when none was asked. */
    public int getAdNum(int defaultNum) {
        return adNum > 0 ? adNum : defaultNum;
    }

    /** The placement asked for. */
    public static class PlSpace {
        public final String plSpaceId;

        PlSpace(String plSpaceId) {
            this.plSpaceId = plSpaceId;
        }
    }
}
