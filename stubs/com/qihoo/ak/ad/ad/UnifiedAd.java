// Stand-in for the 360 ad SDK's unified (native) ad loader.
package com.qihoo.ak.ad.ad;

import com.qihoo.ak.ad.response.UnifiedData;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedAd extends AkAd<List<UnifiedData>> {
    public UnifiedAd(String placementId) {
        super(placementId);
    }

    public void loadAd(int count) {
        load(count);
    }

    @Override
    List<UnifiedData> build(int count) {
        List<UnifiedData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new UnifiedData(placementId, i, testAdType, testAdSize));
        }
        return list;
    }
}
