package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;

import com.bravonor.adsdk.Interface.KjFullScreenVideoAdInteractionListener;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.kuaishou.FullScreenVideoLoader;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Reward video ad for the app: load() loads one Kuaishou full-screen video, show() plays it, and
 * the video's end grants the reward. One instance serves every reward ad: destroy() lets go of the
 * shown ad and a later load() or show() loads a new one.
 */
public class KjRewardVideoAD {
    private static final String TAG = "KjRewardVideoAD";
    private Activity activity;
    private String posId;
    private RewardVideoADListener listener;
    private boolean soundEnable;
    /**
     * Holds the ad between readyShow and destroy(). Null means a show must load first.
     */
    private KsFullScreenVideoAd videoAd;
    private boolean showWhenCached;

    public KjRewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean soundEnable) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.soundEnable = soundEnable;
    }

    public void load() {
        // Cleared so that show() cannot play the previous ad while this one loads.
        videoAd = null;
        // Tag "" so that failures reach the listener.
        new FullScreenVideoLoader(activity, posId, videoListener, stateListener, "", 0);
    }

    /** Plays the loaded ad; with none held, loads one and plays it once it is cached. */
    public void show() {
        if (videoAd == null) {
            // The flag is set before load(), so the cache callback plays the new ad.
            showWhenCached = true;
            load();
        } else {
            // Sound follows the soundEnable given at construction.
            videoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnable)
                    .build());
        }
    }

    public void destroy() {
        // The next show() loads a new ad.
        videoAd = null;
    }

    private final KjFullScreenVideoAdInteractionListener videoListener = new KjFullScreenVideoAdInteractionListener() {
        @Override
        public void onAdLoadSuccess() {
            listener.videoLoadSuccess();
        }

        @Override
        public void onFullVideoCached() {
            // The loader reports the cache from its timer thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.videoCached();
                    if (showWhenCached) {
                        // Cleared before show(), so this runs once. If readyShow has not set
                        // videoAd by now, show() sets the flag again and starts another load.
                        showWhenCached = false;
                        show();
                    }
                }
            });
        }

        @Override
        public void onAdShow() {
            listener.videoADShow();
        }

        @Override
        public void onAdVideoClick() {
            listener.videoADClick();
        }

        @Override
        public void onSkippedVideo() {
            // A skipped video earns no reward.
        }

        @Override
        public void onVideoComplete() {
            listener.videoPlayComplete();
            // The reward is granted on every completed video, right after the completion.
            listener.videoRewardVerify();
        }

        @Override
        public void onAdClose() {
            listener.videoAdClose();
        }

        @Override
        public void onFailed(String msg) {
            listener.videoAdFailed(msg);
        }
    };

    /** Keeps the loaded ad; the state reports have no server here and go to the log. */
    private final RewardStateListener stateListener = new RewardStateListener() {
        @Override
        public void readyShow(boolean ready, Object ad, String platform) {
            // Only a ready Kuaishou ad is kept; anything else leaves videoAd as it was.
            if (ready && ad instanceof KsFullScreenVideoAd) {
                videoAd = (KsFullScreenVideoAd) ad;
            }
        }

        @Override
        public void show(String platform, String placementId, String adType) {
            Log.i(TAG, "show " + platform + " " + placementId + " " + adType);
        }

        @Override
        public void click(String platform, String placementId, String adType) {
            Log.i(TAG, "click " + platform + " " + placementId + " " + adType);
        }

        @Override
        public void error(String platform, String msg, String adTag, String placementId, String code, int index) {
            Log.e(TAG, "error " + platform + " " + placementId + " " + code + ": " + msg);
        }
    };
}
