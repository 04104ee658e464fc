/*
 * Loads one interstitial ad through the KsAdSDK load manager at construction and shows it on
 * demand. The load callback stores the first returned ad, attaches the interaction listener
 * through setInteractionListener, and only then calls onAdLoadComplete, so the listener is in
 * place before the caller is told it can show. show only has an effect after that callback; before
 * it, interstitialAd is null and show returns without doing anything. Failures reach
 * fullScreenListener only when adTag is empty, and reach stateListener with the tag and index in
 * both failure paths.
 */
package com.bravonor.adsdk.kuaishou;

import android.app.Activity;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class InterstitialAdLoader {
    private KsInterstitialAd interstitialAd;
    private KjInterstitialFullScreenVideoADListener fullScreenListener;
    private AdStateListener stateListener;
    private Activity activity;
    private String posId;
    private String adTag;
    private int index;

    public InterstitialAdLoader(Activity activity, String posId, String adTag, KjInterstitialFullScreenVideoADListener fullScreenListener, AdStateListener stateListener, int index) {
        this.activity = activity;
        this.posId = posId;
        this.adTag = adTag;
        this.fullScreenListener = fullScreenListener;
        this.stateListener = stateListener;
        this.index = index;
        loadAd();
    }

    /**
     * Returns without effect while no ad is stored. The load callback calls it right after storing
     * the ad.
     */
    public void setInteractionListener() {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                fullScreenListener.onAdClick();
                // Show and click events are reported under the interstitial type "inScreen".
                stateListener.click("ks", posId, "inScreen");
            }

            @Override
            public void onAdShow() {
                fullScreenListener.onAdShow();
                stateListener.show("ks", posId, "inScreen");
            }

            // onAdClosed is not forwarded. The caller's dismiss signal comes from onPageDismiss
            // instead.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onPageDismiss() {
                fullScreenListener.onAdDismiss();
            }

            // Play errors, play start and skips are not passed to the caller.
            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
                fullScreenListener.onVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onSkippedAd() {
            }
        });
    }

    public void show() {
        // The config is built on every call, even when no ad is loaded and the call then does
        // nothing.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()//视频播放配置
                .videoSoundEnable(false)//视频是否有声音
                .build();
        if (interstitialAd != null) {
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    /**
     * loadAd is public, so calling it again issues a new request. A successful result replaces
     * interstitialAd and attaches a listener to the new ad.
     */
    public void loadAd() {
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if ("".equals(adTag)){
                        fullScreenListener.onFailed(msg);
                    }
                    stateListener.error("ks", msg, adTag, posId, code+"", index);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                    if (adList != null && adList.size() > 0) {
                        interstitialAd = adList.get(0);
                        setInteractionListener();
                        fullScreenListener.onAdLoadComplete();
                    } else {
                        if ("".equals(adTag)) {
                            fullScreenListener.onFailed("未匹配到合适广告，请稍后再试");
                        }
                        stateListener.error("ks", "未匹配到合适广告，请稍后再试", adTag, posId, "40409", index);
                    }
                }
            });
        }
    }
}
