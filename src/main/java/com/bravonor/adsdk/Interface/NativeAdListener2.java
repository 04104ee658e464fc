package com.bravonor.adsdk.Interface;

import com.bravonor.adsdk.bean.NativeElementData2;

import java.util.List;

/**
 * What the app hears from native API ads.
 */
public interface NativeAdListener2 {
    /**
     * Each element is one native API ad to lay out.
     */
    void reqSuccess(List<NativeElementData2> list);

    void reqError(String msg);

    void onADExposed();

    void onADClicked();
}
