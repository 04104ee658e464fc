// Stand-in for the 360 ad SDK's splash load answer and events; the data is one SplashData.
package com.qihoo.ak.ad.listener;

import android.view.View;

public interface SplashAdListener extends AkAdLoadListener<Object>, AkEventListener {
    void onAdSkip(View view);
}
