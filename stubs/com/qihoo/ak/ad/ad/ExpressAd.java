// Stand-in for the 360 ad SDK's express (ready-drawn) ad loader.
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.response.ExpressData;
import com.qihoo.ak.info.ExpressAdSize;

import java.util.ArrayList;
import java.util.List;

public final class ExpressAd extends AkAd<List<ExpressData>> {
    private ExpressAdSize adSize;

    public ExpressAd(String placementId) {
        super(placementId);
    }

    public void setAdSize(ExpressAdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(int count) {
        load(count);
    }

    @Override
    List<ExpressData> build(int count) {
        List<ExpressData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new ExpressData(placementId, i, testAdType, testAdSize, adSize));
        }
        return list;
    }
}
