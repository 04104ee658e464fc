// Stand-in for the 360 ad SDK's ad loader base: test settings, load callback and the load, answered on
// the main looper.
package com.qihoo.ak.ad.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.listener.AkAdLoadListener;

public abstract class AkAd<T> {
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_PLACEMENT = 40002;

    final String placementId;
    int testAdNum;
    String testAdSize;
    int testAdType;
    AkAdLoadListener<T> callback;

    AkAd(String placementId) {
        this.placementId = placementId;
    }

    public void setTestAdNum(int testAdNum) {
        this.testAdNum = testAdNum;
    }

    public void setTestAdSize(String testAdSize) {
        this.testAdSize = testAdSize;
    }

    public void setTestAdType(int testAdType) {
        this.testAdType = testAdType;
    }

    public void setAdLoadCallback(AkAdLoadListener<T> callback) {
        this.callback = callback;
    }

    /**
     * Loads count ads (testAdNum of them for test ads, when set): fails before AkSDK.init or without a
     * placement id, else answers with their data.
     */
    void load(int count) {
        final AkAdLoadListener<T> cb = callback;
        Handler main = new Handler(Looper.getMainLooper());
        // No request is made here; the real SDK fetches ads from the 360 ad service.
        if (AkSDK.getConfig() == null) {
            main.post(() -> cb.onRequestFailed(ERROR_NOT_INIT, "AkSDK not initialised"));
        } else if (TextUtils.isEmpty(placementId)) {
            main.post(() -> cb.onRequestFailed(ERROR_NO_PLACEMENT, "empty placement id"));
        } else {
            int n = AkSDK.getConfig().testAd && testAdNum > 0 ? testAdNum : count;
            main.post(() -> cb.onRequestSuccess(build(n)));
        }
    }

    /** The loaded data for count ads, built from this request. */
    abstract T build(int count);
}
