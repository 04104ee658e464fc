package com.bravonor.adsdk.bean;

/**
 * What the app asks of a draw ad load: how many ads.
 */
public class DrawSlot {
    /**
     * Defaults to one ad. setAdNum returns this, so calls chain.
     */
    private int adNum = 1;

    public int getAdNum() {
        return adNum;
    }

    public DrawSlot setAdNum(int adNum) {
        this.adNum = adNum;
        return this;
    }
}
