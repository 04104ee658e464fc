// Stand-in for the mediation host's interstitial requester base.
package com.ak.torch.core.services.adplaforms.mediation.service;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;

public abstract class AbstractInterstitialAdRequesterServiceImpl extends AbstractAdRequesterServiceImpl<AbstractInterstitialAdapterImpl> {
    public abstract void setContext(Activity activity);
}
