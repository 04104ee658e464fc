// Stand-in for the 360 ad SDK's loaded splash: shown over an Activity or in a container for
// AkData.PLAY_MS, then closes; its corner button skips it.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.SplashAdListener;

public final class SplashData extends AkData {
    private final SplashAdListener listener;

    public SplashData(String placementId, int index, int testAdType, String testAdSize, SplashAdListener listener) {
        super(placementId, index, testAdType, testAdSize);
        this.listener = listener;
        eventListener = listener;
    }

    public void show(Activity activity) {
        show((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public void show(ViewGroup container) {
        present(container, "Skip", false, null);
    }

    @Override
    void reportClose(View view, boolean byUser) {
        if (byUser) {
            listener.onAdSkip(view);
        } else {
            listener.onAdClose(view);
        }
    }
}
