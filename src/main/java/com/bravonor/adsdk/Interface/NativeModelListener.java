package com.bravonor.adsdk.Interface;

import android.view.View;

import java.util.List;

/**
 * What the app hears from native model ads: the loaded ads (ModelAdResponse), then each view's
 * show, click and close.
 */
public interface NativeModelListener {
    /**
     * An untyped list; the caller casts each item to the loaded ad type.
     */
    void reqSuccess(List list);

    void reqError(String msg);

    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
