// Stand-in for the 360 ad SDK's loaded reward video: shown full screen, it plays its video and rewards
// when the video ends, then closes.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.RewardEventListener;

public final class RewardData extends AkData {
    private final int orientation;
    private RewardEventListener rewardListener;
    private boolean cached;
    private boolean shown;

    public RewardData(String placementId, int index, int testAdType, String testAdSize, int orientation) {
        super(placementId, index, testAdType, testAdSize);
        this.orientation = orientation;
    }

    public void setEventListener(RewardEventListener listener) {
        eventListener = listener;
        rewardListener = listener;
    }

    /** Called by the loader once the video is on the device. */
    public void cache() {
        cached = true;
        if (rewardListener != null) {
            rewardListener.onAdCachedSuccess();
        }
    }

    /** Cached and not shown yet. */
    public boolean isReady() {
        return cached && !shown;
    }

    /** Shows the ad over activity; orientation 1 asks for portrait, 2 for landscape. */
    public void onAdShow(Activity activity) {
        shown = true;
        if (orientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        present((ViewGroup) activity.findViewById(android.R.id.content), "×", true, () -> {
            if (rewardListener != null) {
                rewardListener.onReward();
            }
        });
    }
}
