// Stand-in for the mediation host's interstitial adapter base.
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IInterstitialAdapter;

public abstract class AbstractInterstitialAdapterImpl implements IInterstitialAdapter {
    /** adData is the ad source's loaded ad, reqInfo the request it answers. */
    protected AbstractInterstitialAdapterImpl(Object adData, ReqInfo reqInfo) {
    }
}
