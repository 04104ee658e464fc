package com.bravonor.adsdk.Interface;

import android.view.ViewGroup;

import com.bravonor.adsdk.bean.AdKjApiData;

/**
 * Steps of an ad served by the SDK's own ad API, as the API loaders handle them.
 */
public interface KjApiListener {
    void onAdLoadSuccessApi(AdKjApiData ad);

    void onAdShowApi(ViewGroup view, Object object);

    void onAdClickApi(Object object);

    /**
     * A timeout arrives here, not through onAdErrorApi, with its own text.
     */
    void onAdTimeoutApi(String error);

    /**
     * The code comes as text.
     */
    void onAdErrorApi(String code, String message);
}
