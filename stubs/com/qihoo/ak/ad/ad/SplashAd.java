// Stand-in for the 360 ad SDK's splash loader; the load callback also hears the splash's events.
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.listener.SplashAdListener;
import com.qihoo.ak.ad.response.SplashData;

public final class SplashAd extends AkAd<Object> {
    public SplashAd(String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load(1);
    }

    @Override
    Object build(int count) {
        return new SplashData(placementId, 0, testAdType, testAdSize, (SplashAdListener) callback);
    }
}
