// Stand-in for the mediation host's express adapter base.
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IExpressAdapter;

public abstract class AbstractExpressAdapterImpl implements IExpressAdapter {
    /** adData is the ad source's loaded ad, index its place in the loaded list. */
    protected AbstractExpressAdapterImpl(Object adData, ReqInfo reqInfo, int index) {
    }
}
