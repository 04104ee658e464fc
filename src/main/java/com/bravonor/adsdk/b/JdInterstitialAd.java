/*
 * Loads a 320 by 240 JadInterstitial on construction and relays its callbacks to
 * KjInterstitialFullScreenVideoADListener and AdStateListener under "jd" and "inScreen". A
 * successful render only calls onAdLoadComplete; the ad appears when the caller later calls show,
 * which passes the stored activity to the SDK. destroy releases the SDK object and clears the
 * field, after which show does nothing. Failures reach onFailed only when augurPlacementId is
 * empty, and are always reported to stateListener.error with position.
 */
package com.bravonor.adsdk.b;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;

public class JdInterstitialAd {

    private JadInterstitial interstitial;
    private Activity activity;
    private KjInterstitialFullScreenVideoADListener listener;
    private String placementId;
    private String augurPlacementId;
    private AdStateListener stateListener;
    private int position;

    public JdInterstitialAd(Activity activity, String placementId, String augurPlacementId,
                            KjInterstitialFullScreenVideoADListener listener,
                            AdStateListener stateListener, int position) {

        this.activity = activity;
        this.listener = listener;
        this.placementId = placementId;
        this.augurPlacementId = augurPlacementId;
        this.stateListener = stateListener;
        this.position = position;
        loadAd();
    }

    private void loadAd() {
        final JadPlacementParams adParam = new JadPlacementParams.Builder()
                .setPlacementId(placementId)
                .setSupportDeepLink(true)
                .setSize(320.0f, 240.0f)
                .setCloseHide(true)
                .build();
        interstitial = new JadInterstitial(activity,adParam, new JadListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick();
                stateListener.click("jd", placementId, "inScreen");
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismiss();
            }

            @Override
            public void onAdExposure() {
                listener.onAdShow();
                stateListener.show("jd", placementId, "inScreen");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // A load failure and a render failure send the same reports; the int code is sent
                // as text through code + "".
                if ("".equals(augurPlacementId)) {
                    listener.onFailed(msg);
                }
                stateListener.error("jd", msg, augurPlacementId, placementId, code + "", position);
            }

            @Override
            public void onAdLoadSuccess() {

            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                if ("".equals(augurPlacementId)) {
                    listener.onFailed(msg);
                }
                stateListener.error("jd", msg, augurPlacementId, placementId, code + "", position);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                // The rendered view is not kept; completion only signals that show can now be
                // called.
                listener.onAdLoadComplete();
            }
        });
        interstitial.loadAd();

    }

    /**
     * 销毁广告
     */
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
            // Clearing the field turns a later show or a second destroy into a no-op.
            interstitial = null;
        }
    }


    /**
     * 展示广告
     */
    public void show() {
        if (interstitial != null) {
            interstitial.showInterstitialAd(activity);
        }
    }
}
