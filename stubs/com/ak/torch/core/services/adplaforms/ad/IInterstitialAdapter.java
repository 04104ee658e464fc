// Stand-in for the mediation host's interstitial ad.
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;

public interface IInterstitialAdapter extends IAdapter<IInterstitialAdapter> {
    /** Shows on the Activity the request was given. */
    void show();

    void show(Activity activity);
}
