// Stand-in for the mediation host's express requester base.
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;

import java.util.List;

public abstract class AbstractExpressAdRequesterServiceImpl extends AbstractAdRequesterServiceImpl<List<AbstractExpressAdapterImpl>> {
    public abstract void setExpressAdSize(ExpressAdSize expressAdSize);
}
