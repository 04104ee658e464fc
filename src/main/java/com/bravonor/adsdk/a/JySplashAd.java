/*
 * Wraps a JyAdView splash placement. The constructor builds a full-size RelativeLayout holder and
 * the ad view, together with a JyAdListener2 that forwards click, exposure, close and no-fill to
 * the KjSplashAdListener and reports them to the AdStateListener under "jt". Exposure tells the
 * caller the ad is loaded. Unless GlobalConstants.IS_LOADSHOW_SPLIT is set, showAd then runs at
 * once; otherwise the caller calls showAd itself. showAd puts the ad view and an optional
 * roundView skip control into the holder and places the holder in adContainer on the UI thread.
 * Failures reach listener.onFailed only when augurPlacementId is empty, and stateListener.error is
 * told in every case.
 */
package com.bravonor.adsdk.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.SplashSkipHelper;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;

public class JySplashAd {

    private Activity activity;
    private KjSplashAdListener listener;
    private ViewGroup adContainer;
    /**
     * Full-size holder, created once in initAd and reused by each showAd call; it carries the ad
     * view and the skip control.
     */
    private RelativeLayout container;
    private JyAdView adView;
    private String placementId;

    /**
     * Optional skip control; when it is null, showAd adds no control and starts no countdown.
     */
    private roundView roundView;
    private AdStateListener stateListener;
    /**
     * An empty value sends failures to listener.onFailed; any other value leaves the caller
     * callback out, so only stateListener.error is told.
     */
    private String augurPlacementId;

    private int position;

    public JySplashAd(Activity activity, String placementId, String augurPlacementId,
                      KjSplashAdListener listener, ViewGroup adContainer,
                      AdStateListener stateListener, roundView roundView,
                      int position) {

        this.activity = activity;
        this.augurPlacementId = augurPlacementId;
        this.placementId = placementId;
        this.listener = listener;
        this.adContainer = adContainer;
        this.stateListener = stateListener;
        this.roundView = roundView;
        this.position = position;
        // initAd runs last in the constructor, so every field it reads is already set and the SDK
        // ad view exists as soon as the object does.
        initAd();
    }

    private void initAd() {
        container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        JyAdListener2 adListener = new JyAdListener2() {
            @Override
            public void onADClicked() {
                listener.onAdClick();
                listener.onAdDismiss();
                SplashSkipHelper.stopCountdown();
                stateListener.click("jt", placementId, "splash");
            }

            @Override
            public void onADExposure() {
                listener.onADLoaded();
                if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                    showAd();
                }
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onClosed() {
                SplashSkipHelper.stopCountdown();
                listener.onAdDismiss();
            }

            @Override
            public void onNoAD(String msg) {
                // The work is posted to the UI thread because it removes views from adContainer.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                        }
                        if ("".equals(augurPlacementId)) {
                            listener.onFailed(msg);
                        }
                        stateListener.error("jt", msg, augurPlacementId, placementId, "", position);
                    }
                });


            }
        };
        adView = JyAd.initNormalAdView(activity, placementId, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, adListener, false);


        adView.setOpen(false);
    }

    public void showAd() {
        // Without a container the show is reported as a failure, as on the no-ad path.
        if (adContainer == null) {
            if ("".equals(augurPlacementId)) {
                listener.onFailed("开屏广告容器viewGroup为空");
            }
            stateListener.error("jt", "开屏广告容器viewGroup为空", augurPlacementId, placementId, "", position);
            return;
        }
        // The WRAP_CONTENT size is replaced by the container's current size; if adContainer has
        // not been laid out yet, getWidth and getHeight give 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = adContainer.getWidth();
        params.height = adContainer.getHeight();
        params.gravity = Gravity.BOTTOM;

        // The ad view goes into the holder before adContainer is emptied. The skip control and the
        // holder are each detached from any earlier parent first, because a view can have only one
        // parent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.addView(adView, params);
                adContainer.removeAllViews();
                if (roundView != null) {
                    if (roundView.getParent() != null)
                        ((ViewGroup) roundView.getParent()).removeView(roundView);
                    container.addView(roundView);
                    // The countdown is started with 5 and only when a skip control exists.
                    SplashSkipHelper.startCountdown(5, listener, activity, roundView);
                }
                if (container.getParent() != null)
                    ((ViewGroup) container.getParent()).removeAllViews();
                adContainer.addView(container);
            }
        });

        // These reports and caller callbacks are sent right after posting the runnable, so they
        // can run before the views have been added.
        stateListener.show("jt", placementId, "splash");
        stateListener.show("jt_Present", placementId, "splash");

        listener.onAdShow();
        listener.onADExposure();

    }
}
