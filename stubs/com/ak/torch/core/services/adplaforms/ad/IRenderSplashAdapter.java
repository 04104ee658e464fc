// Stand-in for the mediation host's splash ad.
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;

public interface IRenderSplashAdapter extends IAdapter<IRenderSplashAdapter> {
    void show(Activity activity);

    void show(ViewGroup container);

    void setRenderSplashListener(RenderSplashAdEventListener listener);
}
