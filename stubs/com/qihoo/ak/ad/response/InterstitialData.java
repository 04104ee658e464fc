// Stand-in for the 360 ad SDK's loaded interstitial: shown over an Activity for AkData.PLAY_MS, then
// closes.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.AkEventListener;

public final class InterstitialData extends AkData {
    public InterstitialData(String placementId, int index, int testAdType, String testAdSize) {
        super(placementId, index, testAdType, testAdSize);
    }

    public void setEventListener(AkEventListener listener) {
        eventListener = listener;
    }

    public void onAdShow(Activity activity) {
        present((ViewGroup) activity.findViewById(android.R.id.content), "×", false, null);
    }
}
