// Stand-in for the mediation host's reward video adapter base.
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;

public abstract class AbstractRewardVideoAdapterImpl implements IRewardVideoAdapter {
    /** adData is the ad source's loaded ad, reqInfo the request it answers. */
    protected AbstractRewardVideoAdapterImpl(Object adData, ReqInfo reqInfo) {
    }
}
