// Stand-in for the mediation host's unified (native) requester base.
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;

import java.util.List;

public abstract class AbstractUnifiedAdRequesterServiceImpl extends AbstractAdRequesterServiceImpl<List<AbstractUnifiedAdapterImpl>> {
    public abstract void setVideoOption(TorchVideoOption option);
}
