// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: the callbacks of its ads.
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String msg);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
