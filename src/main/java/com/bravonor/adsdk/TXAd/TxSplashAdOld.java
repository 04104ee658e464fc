/*
 * Fetches a splash ad from the com.qq.e SDK on construction and shows it inside the caller's
 * ViewGroup. It shows either right after loading or later through showTxSplash, when
 * GlobalConstants.IS_LOADSHOW_SPLIT is set. loadAd creates the SplashAD with the shared
 * splashADListener and a 60x20 dp TextView. showTxSplash adds a new RelativeLayout to viewGroup
 * and hands it to the SDK. The listener passes SDK events on to KjSplashAdListener and
 * AdStateListener, adds the caller's roundView on presentation, and starts or ends
 * SplashSkipHelper. onADPresent uses the layout field that showTxSplash sets, so showing must come
 * before presentation.
 */
package com.bravonor.adsdk.TXAd;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.SplashSkipHelper;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TxSplashAdOld {
    private Context context;
    private String txAppId;
    private String adZoneId;
    private ViewGroup viewGroup;
    private KjSplashAdListener splashAdListener;
    private AdStateListener stateListener;
    private SplashAD txSplashAD;
    private roundView skip;
    private TextView splash_skip;
    private int overTime;
    private RelativeLayout layout;
    private String spareType;
    private int errorTime;
    private long start_time;

    public TxSplashAdOld(Context context, String txAppId, String adZoneId, String spareType, KjSplashAdListener splashAdListener, ViewGroup viewGroup, AdStateListener stateListener, roundView skip, int overTime, int errorTime) {
        this.context = context;
        this.txAppId = txAppId;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.splashAdListener = splashAdListener;
        this.viewGroup = viewGroup;
        this.stateListener = stateListener;
        this.skip = skip;
        this.overTime = overTime;
        this.errorTime = errorTime;
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Without a container the method reports and returns before creating the SplashAD, so
        // txSplashAD stays null.
        if (viewGroup == null) {
            if ("".equals(spareType)) {
                splashAdListener.onFailed("开屏广告容器viewGroup为空");
            }
            stateListener.error("tx", "开屏广告容器viewGroup为空", spareType, adZoneId, "", errorTime);
            return;
        }
        start_time = System.currentTimeMillis();
        // Converts 60 by 20 dp to pixels with the screen's display metrics.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        splash_skip = new TextView(context);
        splash_skip.setLayoutParams(params);
        // overTime is in seconds and the SDK takes milliseconds; for example, 3 becomes 3000.
        txSplashAD = new SplashAD(context, splash_skip, adZoneId, splashADListener, overTime * 1000);
        // Loads without displaying; display waits for showTxSplash.
        txSplashAD.fetchAdOnly();
    }

    /**
     * 展示已加载的开屏广告
     */

    public void showTxSplash() {
        if (viewGroup == null) {
            if ("".equals(spareType)) {
                splashAdListener.onFailed("开屏广告容器viewGroup为空");
            }
            stateListener.error("tx", "开屏广告容器viewGroup为空", spareType, adZoneId, "", errorTime);
            return;
        }

        // 包含广告内容的容器
        layout = new RelativeLayout(context);
        // 设置广告容器尺寸
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GlobalConstants.Width, viewGroup.getMeasuredHeight());
        layout.setLayoutParams(layoutParams);
        // 把广告内容View add到布局中
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeAllViews();
        }
        viewGroup.addView(layout);
        // Guards against a show call made when loadAd returned early.
        if (txSplashAD != null) {
            txSplashAD.showAd(layout);
        }
    }

    SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            // Reports dismissal only if SplashSkipHelper does not already mark the splash as
            // handled.
            if (!SplashSkipHelper.isHandled()) {
                splashAdListener.onAdDismiss();
                SplashSkipHelper.finishSplash();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // Removes the ad layout and then everything else in the container, so the caller gets
            // an empty container back.
            if (viewGroup != null && layout != null) {
                viewGroup.removeView(layout);
            }
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            if ("".equals(spareType)) {
                splashAdListener.onFailed(adError.getErrorMsg());
            }
            stateListener.error("tx", adError.getErrorMsg(), spareType, adZoneId, "" + adError.getErrorCode(), errorTime);
        }

        @Override
        public void onADPresent() {
            Log.i("interface_time", "Splash_getAD_TX：" + (System.currentTimeMillis() - start_time));
            splashAdListener.onAdShow();
            stateListener.show("tx_Present", adZoneId, "splash");
            // Android throws when a view that already has a parent is added again, so both skip
            // views are detached first.
            if (skip.getParent() != null) {
                ((ViewGroup) skip.getParent()).removeView(skip);
            }
            if (splash_skip.getParent() != null) {
                ((ViewGroup) splash_skip.getParent()).removeAllViews();
            }
            layout.addView(splash_skip);
            layout.addView(skip);
            // The countdown is fixed at 5 and does not use overTime.
            SplashSkipHelper.startCountdown(5, null, context, skip);
        }

        @Override
        public void onADClicked() {
            splashAdListener.onAdClick();
            // A click is also reported as a dismissal and ends the splash, without the isHandled
            // check that onADDismissed makes.
            splashAdListener.onAdDismiss();
            SplashSkipHelper.finishSplash();
            stateListener.click("tx", adZoneId, "splash");
        }


        @Override
        public void onADLoaded(long expireTimestamp) {
            splashAdListener.onADLoaded();
            // 未开启加载与展示分离时，加载完成后直接展示
            if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                showTxSplash();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onADExposure() {
            splashAdListener.onADExposure();
            // Exposure is reported as "tx", and presentation as "tx_Present" in onADPresent.
            stateListener.show("tx", adZoneId, "splash");
        }
    };

}
