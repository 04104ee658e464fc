/*
 * Keeps one AdHelper per process. It reads the ad app id and unit ids from manifest meta-data,
 * picks HYKBDeAddicted as the strategy only when an app id is present, and forwards ad,
 * permission, exit and store-jump calls to it. Strategy events arrive on two fixed callback
 * objects, which record Umeng counts and turn each event into a "$"-joined string for the single
 * registered WHSdkCallback. Without a strategy, ad calls only log, and exit, store jump and name
 * checks are handled locally. The strategy is initialised only once getInstance receives an
 * Activity.
 */
package com.pelmevia.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.ad.hykb.HYKBDeAddicted;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.utils.MetaDataUtils;

/**
 * Runs WHSdk's ads and platform calls through the channel's AdStrategy and turns the ad events
 * into WHSdk's event strings.
 */
public class AdHelper {
    private static final String TAG = "AdHelper";
    private static AdHelper sInstance;

    private final AdStrategy mAdStrategy;
    private final String mAdAppId;
    private final String mRewardAdId;
    private final String mInterstitialAdId;
    private boolean mStrategyInited;
    private WHSdkCallback mWHSdkCallback;

    /**
     * Shared by every reward load and show. The fail code is dropped: onAdFail(3, "timeout") sends
     * "Reward$Failed$timeout".
     */
    private final OnRewardAdCallback mRewardCallback = new OnRewardAdCallback() {
        @Override
        public void onAdLoadSuccess() {
            UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_REWARD_VIDEO, UmengUtils.KEY_AD_LOAD);
            send("Reward$LoadComplete");
        }

        @Override
        public void onAdShow() {
            UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_REWARD_VIDEO, UmengUtils.KEY_AD_SHOW);
            send("Reward$Show");
        }

        @Override
        public void onAdFail(int code, String message) {
            send("Reward$Failed$" + message);
        }

        // Play completion and clicks are only logged and never reach WHSdkCallback.
        @Override
        public void onAdVideoPlayComplete() {
            Log.d(TAG, "reward video play complete");
        }

        @Override
        public void onReward() {
            // The reward grant is sent as "RewardSuccess", without the "Reward$" prefix that the
            // other reward events carry.
            send("RewardSuccess");
        }

        @Override
        public void onAdClose() {
            send("Reward$Close");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "reward video click");
        }
    };

    /**
     * Same translation as the reward callback, with the "Interstitial$" prefix; clicks and video
     * completion are only logged.
     */
    private final OnInterstitialCallback mInterstitialCallback = new OnInterstitialCallback() {
        @Override
        public void onAdLoadSuccess() {
            UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_INTERSTITIAL, UmengUtils.KEY_AD_LOAD);
            send("Interstitial$LoadComplete");
        }

        @Override
        public void onAdShow() {
            UmengUtils.onEventClick(UmengUtils.EVENT_ID_AD_INTERSTITIAL, UmengUtils.KEY_AD_SHOW);
            send("Interstitial$Show");
        }

        @Override
        public void onAdClose() {
            send("Interstitial$Close");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "interstitial click");
        }

        @Override
        public void onAdFail(int code, String message) {
            send("Interstitial$Failed$" + message);
        }

        @Override
        public void onAdVideoPlayComplete() {
            Log.d(TAG, "interstitial video complete");
        }
    };

    private AdHelper(Application application) {
        mAdAppId = MetaDataUtils.getMetaDataValue(application, "WH_AD_APP_ID");
        mRewardAdId = MetaDataUtils.getMetaDataValue(application, "WH_REWARD_AD_ID");
        mInterstitialAdId = MetaDataUtils.getMetaDataValue(application, "WH_INTERSTITIAL_AD_ID");
        // A missing or empty WH_AD_APP_ID leaves the strategy null, so every ad method returns
        // early from then on.
        mAdStrategy = TextUtils.isEmpty(mAdAppId) ? null : new HYKBDeAddicted();
        Log.d(TAG, "init: adAppId " + mAdAppId + ", strategy " + mAdStrategy);
    }

    /** Reads the ad ids from the host's meta-data; an ad app id selects HYKBDeAddicted. */
    public static synchronized void init(Application application) {
        // Each call builds a new instance. This discards any callback registered on the previous
        // one and its strategy-initialised flag.
        sInstance = new AdHelper(application);
    }

    /** The one AdHelper; the first call with an Activity initialises the strategy. */
    public static synchronized AdHelper getInstance(Context context) {
        if (sInstance == null) {
            // Built lazily from the application context when init was never called.
            sInstance = new AdHelper((Application) context.getApplicationContext());
        }
        // The flag is set before init so the strategy is initialised once. A non-Activity context
        // leaves it uninitialised until a later call passes an Activity. Only the interstitial id
        // is given here; the reward id is passed at load time.
        if (!sInstance.mStrategyInited && sInstance.mAdStrategy != null && context instanceof Activity) {
            sInstance.mStrategyInited = true;
            sInstance.mAdStrategy.init((Activity) context, sInstance.mAdAppId, sInstance.mInterstitialAdId);
        }
        return sInstance;
    }

    public boolean isHasAd() {
        return mAdStrategy != null;
    }

    public void setWHSdkCallback(WHSdkCallback callback) {
        mWHSdkCallback = callback;
    }

    /** Hands flag to the callback as if an ad had sent it. */
    public void testCallback(String flag) {
        send(flag);
    }

    /**
     * With no callback registered, events are only logged.
     */
    private void send(String event) {
        Log.d(TAG, "event: " + event);
        if (mWHSdkCallback != null) {
            mWHSdkCallback.callback(event);
        }
    }

    public void loadRewardVideoAd(Activity activity) {
        if (mAdStrategy == null) {
            Log.d(TAG, "loadRewardVideoAd: no ad");
            return;
        }
        mAdStrategy.loadRewardVideoAd(activity, mRewardAdId, mRewardCallback);
    }

    public void showRewardVideoAd(Activity activity) {
        if (mAdStrategy == null) {
            Log.d(TAG, "showRewardVideoAd: no ad");
            return;
        }
        mAdStrategy.showRewardVideoAd(activity, mRewardCallback);
    }

    public void loadInterstitialAd(Activity activity) {
        if (mAdStrategy == null) {
            Log.d(TAG, "loadInterstitialAd: no ad");
            return;
        }
        mAdStrategy.loadInterstitialAd(activity, mInterstitialAdId, mInterstitialCallback);
    }

    public void showInterstitialAd(Activity activity) {
        if (mAdStrategy == null) {
            Log.d(TAG, "showInterstitialAd: no ad");
            return;
        }
        mAdStrategy.showInterstitialAd(activity, mInterstitialCallback);
    }

    public boolean checkAndRequestPermissions(Activity activity) {
        // Returns false when there is no strategy, meaning nothing was requested.
        return mAdStrategy != null && mAdStrategy.checkAndRequestPermissions(activity);
    }

    public PermissionsCheck onRequestPermissionsResult(Activity activity, int requestCode) {
        // Returns null when there is no strategy.
        return mAdStrategy == null ? null : mAdStrategy.onRequestPermissionsResult(activity, requestCode);
    }

    /** The strategy's exit first; otherwise the game is told to quit. */
    public void exitGames(Activity activity, ExitGameCallBack exitGameCallBack) {
        // When the strategy returns true it owns the exit, and the callback is not called here.
        if (mAdStrategy != null && mAdStrategy.exitGame(activity, exitGameCallBack)) {
            return;
        }
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_EXIT_GAME);
        exitGameCallBack.onExitGame();
    }

    /** The strategy's jump first; otherwise this app's store page, when some app opens it. */
    public void jumpLeisureSubjectAdHelper(Activity activity, CheckAppCallBack checkAppCallBack) {
        if (mAdStrategy != null && mAdStrategy.jumpLeisureSubjectSDK(activity, checkAppCallBack)) {
            return;
        }
        UmengUtils.onEventClick(UmengUtils.EVENT_ID_GOTO_APP_STORE);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        // A null resolution means no installed app opens market: links; then nothing starts and
        // the callback gets false.
        boolean opened = intent.resolveActivity(activity.getPackageManager()) != null;
        if (opened) {
            activity.startActivity(intent);
        }
        checkAppCallBack.onCheckApp(opened);
    }

    /** An empty name or one holding a word of wh_sdk_sensitive_words is not legal. */
    public void checkNameIsSensitiveWords(Activity activity, String name, CheckNameCallBack checkNameCallBack) {
        // A null or empty name fails at once; otherwise the first listed word found as a substring
        // fails it. For example, the word "ab" rejects "xaby".
        boolean legal = !TextUtils.isEmpty(name);
        if (legal) {
            for (String word : activity.getResources().getStringArray(R.array.wh_sdk_sensitive_words)) {
                if (name.contains(word)) {
                    legal = false;
                    break;
                }
            }
        }
        checkNameCallBack.onCheckName(legal);
    }
}
