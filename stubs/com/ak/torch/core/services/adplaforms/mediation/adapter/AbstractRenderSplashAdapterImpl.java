// Stand-in for the mediation host's splash adapter base.
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;

public abstract class AbstractRenderSplashAdapterImpl implements IRenderSplashAdapter {
    /** adData is the ad source's loaded ad, reqInfo the request it answers. */
    protected AbstractRenderSplashAdapterImpl(Object adData, ReqInfo reqInfo) {
    }
}
