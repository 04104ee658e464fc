// Stand-in for the mediation host's reward requester base.
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.core.services.adplaforms.ad.IRewardVideoAdapter;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;

public abstract class AbstractRewardAdRequesterServiceImpl extends AbstractAdRequesterServiceImpl<AbstractRewardVideoAdapterImpl> {
    public abstract void setOrientation(int orientationType);

    public abstract void setRewardCacheListener(TorchAdRewardLoaderListener<IRewardVideoAdapter> listener);
}
