// Stand-in for the mediation host's splash events.
package com.ak.torch.core.services.adplaforms.listener;

import android.view.View;

public interface RenderSplashAdEventListener {
    void onRenderFailure(int code, String message);

    void onAdShowed(View container);

    void onAdClick(View container);

    void onAdClose();
}
