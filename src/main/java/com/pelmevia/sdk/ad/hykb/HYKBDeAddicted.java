/*
 * Adapts the Bravonor ad SDK to the AdStrategy interface. init starts AdCenter with the caller's
 * app id and then sets up the UnionFcm SDK. The load methods create SDK ad objects whose listeners
 * turn SDK events into OnRewardAdCallback or OnInterstitialCallback calls, and the show methods
 * play whichever object was last loaded. The reward ad object is created once and reused, while
 * the interstitial object is replaced on every load. Failures are reported with code 0 and the
 * SDK's message.
 */
package com.pelmevia.sdk.ad.hykb;

import android.app.Activity;
import android.content.Context;

import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.Tools.KjInterstitialFullScreenVideoAd;
import com.bravonor.adsdk.Tools.KjRewardVideoAD;
import com.bravonor.adsdk.center.AdCenter;
import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmSDK;
import com.pelmevia.sdk.ad.AdStrategy;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.OnInterstitialCallback;
import com.pelmevia.sdk.ad.OnRewardAdCallback;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.utils.MetaDataUtils;

/**
 * Ad strategy backed by the Bravonor ad SDK, with the m3839 UnionFcm SDK started during init.
 */
public class HYKBDeAddicted implements AdStrategy {
    /**
     * Created on the first reward load and kept afterwards. Its listener captures the callback
     * from that first call, so callbacks passed to later loads are never invoked.
     */
    private KjRewardVideoAD mKjRewardVideoAD;
    /**
     * Replaced by a new ad object on each interstitial load; show uses whichever was created last.
     */
    private KjInterstitialFullScreenVideoAd kjInterstitialAd;
    private AdCenter mAdCenter;

    /**
     * Builds the UnionFcm parameters from the WH_GAME_ID meta-data plus the fixed mode and
     * orientation values. It then starts that SDK with a listener that ignores its results, and
     * turns debug mode off after the init call.
     */
    public void initSDK(Activity activity) {
        // 游戏ID
        String gameId = MetaDataUtils.getMetaDataValue(activity,"WH_GAME_ID");
        // 模式
        int mode = 0;
        // 屏幕方向
        int orientation = 1;
        // 构建参数
        UnionFcmParam param = new UnionFcmParam.Builder()
                .setContact("contact@mail.example")
                .setGameId(gameId)
                .setMode(mode)
                .setOrientation(orientation)
                .build();
        // 初始化SDK
        UnionFcmSDK.initSDK(activity, param, new UnionFcmListener() {
            @Override
            public void onFcm(int code, String info) {
            }
        });
        // 关闭调试模式
        UnionFcmSDK.setDebug(false);
    }

    /**
     * Starts AdCenter with the application context and the given app id before the UnionFcm setup;
     * the interstitial id argument is not used here.
     */
    @Override
    public void init(Activity activity,String adAppId,String intersAdId) {
        Context context = activity.getApplicationContext();
        mAdCenter = AdCenter.getInstance(context);
        mAdCenter.init(context,adAppId);
        initSDK(activity);
    }

    /**
     * Only the first call builds the ad object, but every call triggers load. Load success is
     * reported from videoCached, not videoLoadSuccess, so the ad is announced only once it has
     * been cached.
     */
    @Override
    public void loadRewardVideoAd(Activity activity,String adLogId, OnRewardAdCallback onRewardAdCallback) {
        if(mKjRewardVideoAD==null){
            mKjRewardVideoAD = new KjRewardVideoAD(activity,adLogId, new RewardVideoADListener() {
                @Override
                public void videoLoadSuccess() {
                }

                @Override
                public void videoCached() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdLoadSuccess();
                    }
                }

                @Override
                public void videoADShow() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdShow();
                    }
                }

                // The SDK supplies only a message, so failures are passed on with code 0.
                @Override
                public void videoAdFailed(String s) {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdFail(0,s);
                    }
                }

                @Override
                public void videoPlayComplete() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdVideoPlayComplete();
                    }
                }

                @Override
                public void videoRewardVerify() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onReward();
                    }
                }

                // Forwards the close to the callback first, then destroys the SDK ad object.
                @Override
                public void videoAdClose() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdClose();
                    }
                    mKjRewardVideoAD.destroy();
                }

                @Override
                public void videoADClick() {
                    if(onRewardAdCallback!=null){
                        onRewardAdCallback.onAdClick();
                    }
                }
            },false);
        }
        mKjRewardVideoAD.load();
    }

    /**
     * Does nothing until a load has created the ad object. The callback argument is unused,
     * because events go to the callback captured at the first load.
     */
    @Override
    public void showRewardVideoAd(Activity activity,OnRewardAdCallback onRewardAdCallback) {
        if(mKjRewardVideoAD!=null){
            mKjRewardVideoAD.show();
        }
    }

    /**
     * Each call builds a fresh ad object bound to the given callback and starts loading it;
     * success is reported from onAdLoadComplete.
     */
    @Override
    public void loadInterstitialAd(Activity activity,String logId, OnInterstitialCallback onInterstitialCallback) {
        kjInterstitialAd = new KjInterstitialFullScreenVideoAd(activity, logId, new KjInterstitialFullScreenVideoADListener() {
            @Override
            public void onAdLoadComplete() {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdLoadSuccess();
                }
            }

            @Override
            public void onAdShow() {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdShow();
                }
            }

            @Override
            public void onAdDismiss() {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdClick();
                }
            }

            @Override
            public void onFailed(String s) {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdFail(0,s);
                }
            }

            @Override
            public void onVideoComplete() {
                if(onInterstitialCallback!=null){
                    onInterstitialCallback.onAdVideoPlayComplete();
                }
            }
        });
        kjInterstitialAd.loadInterstitialAd();
    }

    /**
     * Plays the most recently loaded interstitial, or does nothing if none has been created yet.
     */
    @Override
    public void showInterstitialAd(Activity activity, OnInterstitialCallback onInterstitialCallback) {
        if(kjInterstitialAd!=null){
            kjInterstitialAd.showInterstitialAd();
        }
    }

    /**
     * This strategy requests no permissions and reports false. Its permission result hook returns
     * null, and jumpLeisureSubjectSDK and exitGame below also report false without doing anything.
     */
    @Override
    public boolean checkAndRequestPermissions(Activity activity) {
        return false;
    }

    @Override
    public PermissionsCheck onRequestPermissionsResult(Context context,int requestCode) {
        return null;
    }

    @Override
    public String getSDKChannel() {
        return "\u94e0\u7532";
    }

    @Override
    public boolean jumpLeisureSubjectSDK(Activity activity, CheckAppCallBack checkAppCallBack) {
        return false;
    }

    @Override
    public boolean exitGame(Activity activity, ExitGameCallBack exitGameCallBack) {
        return false;
    }
}
