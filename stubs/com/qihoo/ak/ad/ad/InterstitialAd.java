// Stand-in for the 360 ad SDK's interstitial loader.
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.response.InterstitialData;

public final class InterstitialAd extends AkAd<Object> {
    public InterstitialAd(String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load(1);
    }

    @Override
    Object build(int count) {
        return new InterstitialData(placementId, 0, testAdType, testAdSize);
    }
}
