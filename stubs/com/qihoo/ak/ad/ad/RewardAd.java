// Stand-in for the 360 ad SDK's reward video loader; its video caches right after the load.
package com.qihoo.ak.ad.ad;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.ak.ad.response.RewardData;

public final class RewardAd extends AkAd<Object> {
    private int orientation;

    public RewardAd(String placementId) {
        super(placementId);
    }

    /** 0: the app's, 1: portrait, 2: landscape. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void loadAd() {
        load(1);
    }

    @Override
    Object build(int count) {
        RewardData data = new RewardData(placementId, 0, testAdType, testAdSize, orientation);
        new Handler(Looper.getMainLooper()).post(data::cache);
        return data;
    }
}
