/*
 * Loads one JadBanner, sized to the screen width, as soon as it is constructed and relays its
 * callbacks. A successful render hands the banner View to BannerAdListener.AdView and then calls
 * onAdReady. Exposure and click are reported to both listeners under "jd" and "banner". Load or
 * render failures go to AdStateListener.error with the int code turned into text, and reach the
 * caller's onFailed only when augurPlacementId is empty. destroy releases the SDK banner.
 */
package com.bravonor.adsdk.b;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.ScreenUtils;

public class JdBannerAd {

    private Activity activity;
    private String placementId;
    private String augurPlacementId;
    private BannerAdListener listener;
    private JadBanner banner;
    private AdStateListener stateListener;
    private int position;

    public JdBannerAd(Activity activity, String placementId, String augurPlacementId,
                      BannerAdListener listener, AdStateListener stateListener, int position) {
        this.activity = activity;
        this.placementId = placementId;
        this.augurPlacementId = augurPlacementId;
        this.listener = listener;
        this.stateListener = stateListener;
        this.position = position;
        loadBanner();
    }

    private void loadBanner() {
        float width = ScreenUtils.getScreenWidth(activity);
        // The height keeps a 5.66 to 1 ratio; for example, a width of 1080 gives about 190.8.
        float height = (float) (width / 5.66);
        final JadPlacementParams adParam = new JadPlacementParams.Builder()
                .setPlacementId(placementId)
                .setSupportDeepLink(true)
                .setSize(width, height)
                .setCloseHide(true)
                .build();
        banner = new JadBanner(activity, adParam, new JadListener() {

            @Override
            public void onAdClicked() {
                listener.onAdClick();
                stateListener.click("jd", placementId, "banner");
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClose();
            }

            @Override
            public void onAdExposure() {
                listener.onAdShow();
                stateListener.show("jd", placementId, "banner");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // Load and render failures take the same path: the caller is told only for an
                // empty augurPlacementId, and the failure is always reported with code + "" as the
                // code text.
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
                // The view is passed out before onAdReady, so the caller already has it when it is
                // told the banner is ready.
                listener.AdView(view);
                listener.onAdReady();
            }
        });
        banner.loadAd();
    }


    /**
     * 销毁广告
     */
    public void destroy() {
        if (banner != null) {
            banner.destroy();
        }
    }


}
