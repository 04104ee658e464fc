// Stand-in for the mediation host's splash requester base.
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.content.Context;

import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;

public abstract class AbstractRenderSplashRequesterServiceImpl extends AbstractAdRequesterServiceImpl<AbstractRenderSplashAdapterImpl> {
    public abstract void SetContext(Context context);
}
