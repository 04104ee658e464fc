// Stand-in for the 360 ad SDK's loaded interstitial (com.qihoo.ak.ad.response.InterstitialData): shown
// over an Activity for AkData.PLAY_MS, then closes.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.AkEventListener;

public final class InterstitialData extends AkData {
    private AkEventListener eventListener;

    public InterstitialData(String placementId, int index, int testAdType, String testAdSize) {
        super(placementId, index, testAdType, testAdSize);
    }

    public void setEventListener(AkEventListener listener) {
        eventListener = listener;
    }

    public void onAdShow(Activity activity) {
        present((ViewGroup) activity.findViewById(android.R.id.content), "×", false, null);
    }

    @Override
    void reportShow(View view) {
        if (eventListener != null) {
            eventListener.onAdShow(view);
        }
    }

    @Override
    void reportClick(View view) {
        if (eventListener != null) {
            eventListener.onAdClick(view);
        }
    }

    @Override
    void reportClose(View view, boolean byUser) {
        if (eventListener != null) {
            eventListener.onAdClose(view);
        }
    }
}
