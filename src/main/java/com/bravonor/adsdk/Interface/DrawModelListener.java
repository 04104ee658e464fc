package com.bravonor.adsdk.Interface;

import java.util.List;

/**
 * What the app hears from a draw ad load.
 */
public interface DrawModelListener {
    void onNativeDrawAdLoad(List<DrawModelAd> ads);

    /**
     * A message only; no error code is passed.
     */
    void onError(String msg);
}
