// Stand-in for the mediation host's unified adapter base.
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;

public abstract class AbstractUnifiedAdapterImpl implements IUnifiedAdapter {
    /** adData is the ad source's loaded ad, index its place in the loaded list. */
    protected AbstractUnifiedAdapterImpl(Object adData, ReqInfo reqInfo, int index) {
    }

    /** A video ad is one with show mode 13. */
    @Override
    public boolean hasVideo() {
        return getShowMode() == 13;
    }
}
