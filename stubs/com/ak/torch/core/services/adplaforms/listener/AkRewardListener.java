// Stand-in for the mediation host's reward ad events.
package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

public interface AkRewardListener {
    void onAdShowed(View view);

    void onAdClick(View view, Point down, Point up);

    void onAdClosed();

    void onReward();

    /** state: 81 start, 82 pause, 83 continue, 84 error, 85 complete; value in ms. */
    void onVideoChanged(View view, int state, int value);
}
