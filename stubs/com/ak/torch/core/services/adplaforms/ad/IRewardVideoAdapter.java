// Stand-in for the mediation host's reward video ad.
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;

import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;

public interface IRewardVideoAdapter extends IAdapter<IRewardVideoAdapter> {
    void onAdShow(Activity activity);

    boolean isReady();

    void setRewardAdListener(AkRewardListener listener);
}
