/*
 * Static entry point that a game calls to start the SDK, request permissions, check for updates
 * and show ads. init stores the Application, channel, preferences and a main-thread Handler in
 * static fields that every later call reads, so it must run before all other calls. Ad requests go
 * to AdHelper. The ad events AdHelper reports come back through the listener set in initActivity,
 * pass through WHSDKCall, which may show a just-loaded ad, and then reach the game. Two public
 * flags shared by the show methods and WHSDKCall decide whether a show request loads first, and
 * test mode replays scripted events when no real ad exists.
 */
package com.pelmevia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelmevia.sdk.ad.AdHelper;
import com.pelmevia.sdk.ad.ExitGameCallBack;
import com.pelmevia.sdk.ad.PermissionsCheck;
import com.pelmevia.sdk.ad.WHSdkCallback;
import com.pelmevia.sdk.callOtherApp.CheckAppCallBack;
import com.pelmevia.sdk.checkName.CheckNameCallBack;
import com.pelmevia.sdk.umeng.UmengUtils;
import com.pelmevia.sdk.update.ToastUtil;
import com.pelmevia.sdk.update.UpdateHelper;
import com.pelmevia.sdk.utils.MetaDataUtils;

public class WHSdk {
    /**
     * Channel name read from the WH_CHANNEL manifest meta-data in init. WHSDKCall compares it
     * against "4399" to choose the load/show gating, so every ad event path expects init to have
     * run first.
     */
    private static String sChannel;
    private static boolean sIsTest;
    /**
     * Holds one of the TEST_* constants. The background thread in test reads it to pick which
     * scripted event sequence to replay; any other value replays nothing.
     */
    private static int sTestType;
    private static Application sApplication;
    private static SharedPreferences sSharedPreferences;
    /**
     * Bound to the main looper so that post can deliver simulated events from the test thread onto
     * the UI thread.
     */
    private static Handler sHandler;
    private static final String KEY_IS_PRIVACY = "KEY_IS_PRIVACY";

    /**
     * Fills the static fields that the other methods read. The preferences are opened before the
     * privacy flag is read. UmengUtils.initNormal runs at startup only when consent was stored by
     * an earlier setAgreePrivacy; otherwise only UmengUtils.init runs.
     */
    public static void init(Application application) {
        Log.d("WHSDK初始化", "init: ");
        sApplication = application;
        sChannel = MetaDataUtils.getMetaDataValue(application,"WH_CHANNEL");
        AdHelper.init(application);
        UpdateHelper.getInstance(application);
        sSharedPreferences = application.getSharedPreferences("WHSdk_SP",Context.MODE_PRIVATE);
        UmengUtils.init(application);
        boolean isAgree = sSharedPreferences.getBoolean(KEY_IS_PRIVACY, false);
        if (isAgree) {
            UmengUtils.initNormal();
        }
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stores consent with apply, which writes asynchronously, then starts normal Umeng
     * initialization immediately; the context argument is not used. Requires init to have created
     * the preferences.
     */
    public static void setAgreePrivacy(Context context){
        sSharedPreferences.edit().putBoolean(KEY_IS_PRIVACY,true).apply();
        UmengUtils.initNormal();
    }

    public static void onCreate(Activity activity){}

    public static void onStart(Activity activity){}

    public static void onResume(Activity activity){}

    public static void onPause(Activity activity){}

    public static void onStop(Activity activity){}

    public static void onDestroy(Activity activity){}

    /**
     * Runs on the UI thread: records privacy consent, checks for updates, then installs an
     * AdHelper listener. That listener passes each event through WHSDKCall first and only then
     * forwards it to the game's callback, so the auto-show logic acts before the game sees the
     * event.
     */
    public static void initActivity(Activity activity,WHSdkCallback whSdkCallback){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAgreePrivacy(activity);
                UpdateHelper.getInstance(activity.getApplicationContext()).checkUpdate();
                AdHelper.getInstance(activity).setWHSdkCallback(event -> {
                    WHSDKCall(activity,event);
                    whSdkCallback.callback(event);
                });
            }
        });
    }

    public static boolean checkPermissions(Activity activity) {
        return AdHelper.getInstance(activity).checkAndRequestPermissions(activity);
    }

    public static PermissionsCheck onRequestPermissionsResult(Activity activity,int requestCode){
        return AdHelper.getInstance(activity).onRequestPermissionsResult(activity,requestCode);
    }

    public static void checkUpdate(Activity activity) {
        UpdateHelper.getInstance(activity).checkUpdate();
    }

    public static void setTest(boolean isTest){
        sIsTest  = isTest;
    }

    /**
     * Values for setTestType; each selects one scripted sequence in test.
     */
    public static final int TEST_REWARD_VIDEO_AD_REWARD = 1;
    public static final int TEST_REWARD_VIDEO_AD_LOAD_FAIL = 2;
    public static final int TEST_REWARD_VIDEO_AD_SKIP = 3;
    public static final int TEST_INTERSTITIAL_AD_CLOSE = 4;
    public static final int TEST_INTERSTITIAL_AD_LOAD_FAIL = 5;
    /**
     * Decide whether the next show request loads first. Both start true, so the first show request
     * on any channel loads. Only the "4399" branch in WHSDKCall ever clears them, so on other
     * channels every request loads and the ad is shown from the LoadComplete event.
     */
    public static boolean rewardNeedLoad = true;
    public static boolean interstitialNeedLoad = true;

    /**
     * Splits each event on "$" into kind, status and optional detail; for example
     * "Reward$Failed$test err" gives Reward, Failed and "test err", and on the "4399" channel a
     * failure re-arms the matching flag. A LoadComplete event shows the ad at once. On "4399" this
     * happens only while the flag is set, and the flag is then cleared until a failure re-arms it;
     * on other channels the ad is shown every time. Expects at least two parts in every event.
     */
    public static void WHSDKCall(Activity activity,String type){
        String[] split = type.split("\\$");
        if (split[0].equals("Reward") && split[1].equals("Failed")) {
            if (sChannel.equals("4399")) {
                rewardNeedLoad = true;
            }
        } else if (split[0].equals("Interstitial") && split[1].equals("Failed")) {
            if (sChannel.equals("4399")) {
                interstitialNeedLoad = true;
            }
        }
        if(type.equals("Reward$LoadComplete")){
            if (sChannel.equals("4399")){
                if (rewardNeedLoad) {
                    AdHelper.getInstance(activity).showRewardVideoAd(activity);
                    rewardNeedLoad = false;
                }
            }else {
                AdHelper.getInstance(activity).showRewardVideoAd(activity);
            }
        }else if(type.equals("Interstitial$LoadComplete")){
            if (sChannel.equals("4399")){
                if (interstitialNeedLoad) {
                    AdHelper.getInstance(activity).showInterstitialAd(activity);
                    interstitialNeedLoad = false;
                }
            }else {
                AdHelper.getInstance(activity).showInterstitialAd(activity);
            }
        }
    }

    /**
     * Posts to the UI thread. When the flag is set it only loads, and the ad is displayed later
     * when WHSDKCall sees Interstitial$LoadComplete; otherwise it shows the ad already loaded. In
     * test mode it also shows a toast and may start a simulated event sequence.
     */
    public static void showInterstitialAd(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialNeedLoad) {
                    AdHelper.getInstance(activity).loadInterstitialAd(activity);
                }else{
                    AdHelper.getInstance(activity).showInterstitialAd(activity);
                }
                if(sIsTest){
                    ToastUtil.show(activity,"show interstitial ad");
                    test(activity);
                }
            }
        });
    }

    /**
     * Makes the same load-or-show choice as showInterstitialAd, driven by rewardNeedLoad and the
     * Reward$LoadComplete event.
     */
    public static void showRewardVideoAd(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardNeedLoad) {
                    AdHelper.getInstance(activity).loadRewardVideoAd(activity);
                }else {
                    AdHelper.getInstance(activity).showRewardVideoAd(activity);
                }
                if(sIsTest){
                    ToastUtil.show(activity,"show reward video ad");
                    test(activity);
                }
            }
        });
    }

    public static void setTestType(int type){
        sTestType = type;
    }

    /**
     * Delivers a simulated event on the main thread through sHandler and drops it if the activity
     * is null or finishing, so a replay that outlives its screen does nothing.
     */
    private static void post(Activity activity, String flag) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    AdHelper.getInstance(activity).testCallback(flag);
                }
            }
        });
    }

    /**
     * Skipped when AdHelper reports an ad, so simulated events appear only when no real ad is
     * available. The script runs on a new thread whose sleeps set the timing. For
     * TEST_REWARD_VIDEO_AD_REWARD, Reward$Show arrives after about 1 s, RewardSuccess after about
     * 6 s and Reward$Close after about 7 s. Interruption or any other exception silently ends the
     * script.
     */
    private static void test(Activity activity) {
        if (AdHelper.getInstance(activity).isHasAd()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sTestType == WHSdk.TEST_REWARD_VIDEO_AD_REWARD) {
                        Thread.sleep(1000);
                        post(activity,"Reward$Show");
                        Thread.sleep(5000);
                        post(activity,"RewardSuccess");
                        Thread.sleep(1000);
                        post(activity,"Reward$Close");
                    } else if (sTestType == WHSdk.TEST_REWARD_VIDEO_AD_SKIP) {
                        Thread.sleep(1000);
                        post(activity,"Reward$Show");
                        Thread.sleep(1000);
                        post(activity,"Reward$Close");
                    } else if (sTestType == WHSdk.TEST_REWARD_VIDEO_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        post(activity,"Reward$Failed$test err");
                    } else if (sTestType == WHSdk.TEST_INTERSTITIAL_AD_CLOSE) {
                        Thread.sleep(1000);
                        post(activity,"Interstitial$Show");
                        Thread.sleep(1000);
                        post(activity,"Interstitial$Close");
                    } else if (sTestType == WHSdk.TEST_INTERSTITIAL_AD_LOAD_FAIL) {
                        Thread.sleep(1000);
                        post(activity,"Interstitial$Failed$test err");
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    public static String getChannel(){
        return sChannel;
    }

    public static void exitGame(Activity activity, ExitGameCallBack exitGameCallBack){
        AdHelper.getInstance(activity).exitGames(activity,exitGameCallBack);
    }

    public static void checkNameIsLegal(Activity activity,String name, CheckNameCallBack checkNameCallBack){
        AdHelper.getInstance(activity).checkNameIsSensitiveWords(activity,name,checkNameCallBack);
    }

    public static void gotoAppStore(Activity activity, CheckAppCallBack checkAppCallBack){
        AdHelper.getInstance(activity).jumpLeisureSubjectAdHelper(activity,checkAppCallBack);
    }

    /**
     * These resource getters read through the Application stored by init, so they need init to
     * have run first.
     */
    public static String getPlayGameAdvice(){
        return sApplication.getResources().getString(R.string.wh_sdk_play_game_advice);
    }

    public static String getPrivacyTitle(){
        return sApplication.getResources().getString(R.string.wh_sdk_privacy_title);
    }

    public static String getPrivacyContent(){
        return sApplication.getResources().getString(R.string.wh_sdk_privacy_content);
    }

    public static String getUseClauses(){
        return sApplication.getResources().getString(R.string.wh_sdk_use_clauses);
    }

    public static String getPrivacyPolicy(){
        return sApplication.getResources().getString(R.string.wh_sdk_privacy_policy);
    }
}
