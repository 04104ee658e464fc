/*
 * Loads a JadSplash on construction and, once it renders, keeps the rendered view and adds it to
 * adContainer inside a full-size RelativeLayout holder. Render success tells the caller the ad is
 * loaded. When GlobalConstants.IS_LOADSHOW_SPLIT is false, showSplash runs immediately; otherwise
 * the caller calls it later. The skip time comes from the "skipTime" preference, with 5 as
 * fallback, and toleranceTime goes to the SDK as given. Failures reach onFailed only when
 * augurPlacementId is empty and are always reported to stateListener.error.
 */
package com.bravonor.adsdk.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.SpUtils;
import com.bravonor.adsdk.global.GlobalConstants;

public class JdSplashAd {

    private Activity activity;
    private KjSplashAdListener listener;
    private ViewGroup adContainer;
    private RelativeLayout container;
    /**
     * Null until onAdRenderSuccess delivers a non-null view; showSplash returns at once while it
     * is null.
     */
    private View splashView;
    private JadSplash splash;
    private AdStateListener stateListener;
    private String placementId;
    private String augurPlacementId;
    private int toleranceTime;
    private int position;

    public JdSplashAd(Activity activity, String placementId, String augurPlacementId,
                      KjSplashAdListener listener, ViewGroup adContainer,
                      AdStateListener stateListener, int toleranceTime, int position) {
        this.activity = activity;
        this.placementId = placementId;
        this.augurPlacementId = augurPlacementId;
        this.listener = listener;
        this.adContainer = adContainer;
        this.stateListener = stateListener;
        this.toleranceTime = toleranceTime;
        this.position = position;
        loadSplash();
    }

    public void showSplash() {
        if (splashView == null) return;
        // A view can have only one parent, so any earlier parent is cleared of all its views
        // before the splash view is added here.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeAllViews();
        }
        container.addView(splashView);
        adContainer.addView(container);
        listener.onAdShow();
        // Exposure itself is reported as "jd" from onAdExposure; this call records the
        // presentation separately as "jd_Present".
        stateListener.show("jd_Present", placementId, "splash");
    }

    private void loadSplash() {
        container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int time = SpUtils.getInt(activity.getApplicationContext(), "skipTime");
        // A stored 0 falls back to 5; any other stored value, such as 3, is used as it is.
        int skipTime = time == 0 ? 5 : time;
        final JadPlacementParams adParam = new JadPlacementParams.Builder()
                .setPlacementId(placementId)
                .setSize(800f, 1200f)
                .setSupportDeepLink(true)
                .setTolerateTime(toleranceTime)
                .setSkipTime(skipTime)
                .build();

        splash = new JadSplash(activity, adParam, new JadListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick();
                // A click also ends the splash for the caller, who gets onAdClick and then
                // onAdDismiss.
                listener.onAdDismiss();
                stateListener.click("jd", placementId, "splash");
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismiss();
                // The splash is done: the SDK object and the activity it holds are released.
                splash.destroy();
            }

            @Override
            public void onAdExposure() {
                listener.onADExposure();
                stateListener.show("jd", placementId, "splash");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Load and render failures send identical reports, with the int code turned into
                // text.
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
                // A null view is ignored, so neither onADLoaded nor showSplash runs.
                if (view == null) return;
                splashView = view;
                listener.onADLoaded();
                if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                    showSplash();
                }
            }
        });
        splash.loadAd();
    }
}
