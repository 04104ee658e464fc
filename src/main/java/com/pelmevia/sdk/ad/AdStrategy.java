package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;

/**
 * One channel's ad and platform SDK behind AdHelper.
 */
public interface AdStrategy {
    /**
     * AdHelper calls this once, with the first Activity it is given.
     */
    void init(Activity activity, String adAppId, String intersAdId);

    void loadRewardVideoAd(Activity activity, String adLogId, OnRewardAdCallback onRewardAdCallback);

    void showRewardVideoAd(Activity activity, OnRewardAdCallback onRewardAdCallback);

    void loadInterstitialAd(Activity activity, String logId, OnInterstitialCallback onInterstitialCallback);

    void showInterstitialAd(Activity activity, OnInterstitialCallback onInterstitialCallback);

    /** Returns true when the strategy asked for permissions itself. */
    boolean checkAndRequestPermissions(Activity activity);

    /**
     * The result may be null; AdHelper passes it on unchecked.
     */
    PermissionsCheck onRequestPermissionsResult(Context context, int requestCode);

    String getSDKChannel();

    /** Returns true when the strategy handled the jump itself. */
    boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack checkAppCallBack);

    /** Returns true when the strategy handled the exit itself. */
    boolean exitGame(Activity activity, ExitGameCallBack exitGameCallBack);
}
