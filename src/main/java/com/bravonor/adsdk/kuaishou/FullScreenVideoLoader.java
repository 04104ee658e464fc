/*
 * Loads one full-screen video ad through the KsAdSDK load manager at construction and relays its
 * lifecycle to two listeners. loadAd builds a scene from the numeric posId and passes the first ad
 * of a non-empty result to bindAd. bindAd reports readiness, attaches an interaction listener that
 * maps SDK events to KjFullScreenVideoAdInteractionListener calls and to RewardStateListener show
 * and click reports, and starts a timer. The timer polls until the ad reports itself enabled, then
 * fires onFullVideoCached and cancels itself. Failures reach videoListener only when adTag is
 * empty, while rewardListener gets each reported failure together with the tag and index.
 */
package com.bravonor.adsdk.kuaishou;

import android.content.Context;

import com.bravonor.adsdk.Interface.KjFullScreenVideoAdInteractionListener;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenVideoLoader {
    /**
     * There is one Timer per loader. Once it is cancelled, on failure or after caching, it cannot
     * schedule again, and loadAd is only ever run from the constructor.
     */
    private Timer timer = new Timer();
    private KsFullScreenVideoAd fullScreenAd;
    private KjFullScreenVideoAdInteractionListener videoListener;
    private RewardStateListener rewardListener;
    private String posId;
    private String adTag;
    private int index;

    public FullScreenVideoLoader(Context context, String posId, KjFullScreenVideoAdInteractionListener videoListener, RewardStateListener rewardListener, String adTag, int index) {
        this.posId = posId;
        this.videoListener = videoListener;
        this.rewardListener = rewardListener;
        this.adTag = adTag;
        this.index = index;
        loadAd();
    }

    private void loadAd() {
        fullScreenAd = null;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // When getLoadManager returns null, no request is made and no listener is told anything.
        if(loadManager!=null) {
            loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if ("".equals(adTag)) {
                        videoListener.onFailed(msg);
                    }
                    rewardListener.error("ks", msg, adTag, posId, code + "", index);
                    // Cancelling stops the Timer's thread, which started when the field was
                    // created and would otherwise stay alive with nothing scheduled.
                    timer.cancel();
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    if (adList != null && adList.size() > 0) {
                        fullScreenAd = adList.get(0);
                        bindAd(fullScreenAd);
                    } else {
                        if ("".equals(adTag)) {
                            videoListener.onFailed("未匹配到合适广告，请稍后再试");
                        }
                        // The empty-result path reports its own fixed code string instead of an
                        // SDK code.
                        rewardListener.error("ks", "未匹配到合适广告，请稍后再试", adTag, posId, "40409", index);
                        timer.cancel();
                    }
                }
            });
        }
    }

    private void bindAd(KsFullScreenVideoAd ad) {
        if (ad == null) {
            return;
        }
        // readyShow receives the ad object itself and runs before the interaction listener is
        // attached.
        rewardListener.readyShow(true,ad,"ks");
        videoListener.onAdLoadSuccess();
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                videoListener.onAdVideoClick();
                rewardListener.click("ks", posId, "fullscreenvideo");
            }

            @Override
            public void onPageDismiss() {
                videoListener.onAdClose();
            }

            @Override
            public void onSkippedVideo() {
                videoListener.onSkippedVideo();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
                videoListener.onVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {
                videoListener.onAdShow();
                rewardListener.show("ks", posId, "fullscreenvideo");
            }
        });
        // The first check comes after 1 s and then every 1 s on the Timer thread, so
        // onFullVideoCached is called off the main thread. For example, an ad that becomes enabled
        // at 2.5 s is reported at the 3 s tick.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (fullScreenAd.isAdEnable()) {
                    videoListener.onFullVideoCached();
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }
}
