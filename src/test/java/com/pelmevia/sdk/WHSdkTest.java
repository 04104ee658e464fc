/*
 * Exercises the WHSdk facade under Robolectric. init reads the channel and ad ids from the package
 * meta-data, and initActivity registers a callback that receives event strings. The show, update,
 * exit, name-check and app-store calls are checked by the events they emit and by the analytics
 * events captured in ShadowMobclickAgent. Static flags on WHSdk and the shadow's list persist
 * between tests, so setUp resets them before each one. Ad playback runs partly off the main
 * thread, so play advances the looper in steps and sleeps until the awaited event arrives.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WHSdkTest.ShadowMobclickAgent.class)
public class WHSdkTest {
    /** Records the analytics events; the rest of the analytics library runs as it is. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed method is static, and setUp clears it. Each entry is the
         * event id followed by its map, as in "ad_interstitial{CHANNEL=4399, load=4399}".
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            // TreeMap orders the keys, so the entry text does not depend on the order of the
            // caller's map.
            sent.add(eventId + new TreeMap<>(map));
        }
    }

    /**
     * Event strings delivered to the callback passed to initActivity, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private PackageInfo info;

    @Before
    public void setUp() throws Exception {
        ShadowMobclickAgent.sent.clear();
        // The need-load flags and test mode are static and carry over between tests, so they are
        // reset here.
        WHSdk.rewardNeedLoad = true;
        WHSdk.interstitialNeedLoad = true;
        WHSdk.setTest(false);
        info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // Version code 4 is the installed version that checkUpdate compares against: 4 offers
        // nothing and 5 is offered.
        info.setLongVersionCode(4);
    }

    /** Installs the game's meta-data (ad ids when adId is not null) and inits. */
    private void init(Integer adId, String updateUrl) {
        Bundle meta = new Bundle();
        // The channel is stored as an int, yet getChannel returns it as the string "4399".
        meta.putInt("WH_CHANNEL", 4399);
        meta.putString("WH_UMENG_APP_KEY", "key1");
        meta.putString("WH_UPDATE_URL", updateUrl);
        if (adId != null) {
            meta.putString("WH_AD_APP_ID", "app1");
            meta.putInt("WH_REWARD_AD_ID", adId);
            meta.putInt("WH_INTERSTITIAL_AD_ID", adId);
        }
        info.applicationInfo.metaData = meta;
        // Reinstalling the package makes the package manager hand the new meta-data to WHSdk.init.
        shadowOf(app.getPackageManager()).installPackage(info);
        WHSdk.init(app);
    }

    private Activity start(Integer adId, String updateUrl) {
        init(adId, updateUrl);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WHSdk.initActivity(activity, events::add);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets time pass until `until` is heard; taps the ad's close mark once tapAfter was heard. */
    private void play(String tapAfter, String until) throws InterruptedException {
        // Runs at most 500 rounds of 50 ms looper time plus 20 ms of real sleep, and stops once
        // until has been heard.
        for (int i = 0; i < 500 && !events.contains(until); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Dialog ad = ShadowDialog.getLatestDialog();
            // Taps only while the dialog is showing, so after the close no further tap is made.
            if (tapAfter != null && events.contains(tapAfter) && ad != null && ad.isShowing()) {
                find(ad.getWindow().getDecorView()).performClick();
            }
        }
    }

    private static View find(View v) {
        // Depth-first search for the first TextView whose text is exactly "X". It returns null
        // when there is none.
        if (v instanceof TextView && "X".contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void initReadsChannelAndSetAgreePrivacyStoresConsent() {
        init(null, null);
        assertEquals("4399", WHSdk.getChannel());
        assertEquals("key1", UMConfigure.sAppkey);
        assertEquals("4399", UMConfigure.sChannel);
        SharedPreferences sp = app.getSharedPreferences("WHSdk_SP", Context.MODE_PRIVATE);
        // Consent reads false until setAgreePrivacy writes true under KEY_IS_PRIVACY in
        // "WHSdk_SP".
        assertFalse(sp.getBoolean("KEY_IS_PRIVACY", false));
        WHSdk.setAgreePrivacy(app);
        assertTrue(sp.getBoolean("KEY_IS_PRIVACY", false));
    }

    @Test
    public void rewardVideoAdSequenceAndAnalytics() throws Exception {
        Activity activity = start(900101, null);
        WHSdk.showRewardVideoAd(activity);
        // Plays until the reward is granted, then taps X and waits for the close.
        play("RewardSuccess", "Reward$Close");
        assertEquals(Arrays.asList("Reward$LoadComplete", "Reward$Show", "RewardSuccess", "Reward$Close"), events);
        // Analytics records one load event and one show event, each carrying the channel value.
        assertEquals(Arrays.asList("ad_reword_video{CHANNEL=4399, load=4399}", "ad_reword_video{CHANNEL=4399, show=4399}"),
                ShadowMobclickAgent.sent);
        // On 4399 the loaded ad was shown once and the flag cleared.
        assertFalse(WHSdk.rewardNeedLoad);
        // The second show loads a new ad and plays it.
        events.clear();
        WHSdk.showRewardVideoAd(activity);
        play("RewardSuccess", "Reward$Close");
        assertEquals(Arrays.asList("Reward$LoadComplete", "Reward$Show", "RewardSuccess", "Reward$Close"), events);
    }

    @Test
    public void interstitialAdSequenceAndAnalytics() throws Exception {
        Activity activity = start(900102, null);
        WHSdk.showInterstitialAd(activity);
        play("Interstitial$Show", "Interstitial$Close");
        assertEquals(Arrays.asList("Interstitial$LoadComplete", "Interstitial$Show", "Interstitial$Close"), events);
        assertEquals(Arrays.asList("ad_interstitial{CHANNEL=4399, load=4399}", "ad_interstitial{CHANNEL=4399, show=4399}"),
                ShadowMobclickAgent.sent);
        events.clear();
        WHSdk.showInterstitialAd(activity);
        play("Interstitial$Show", "Interstitial$Close");
        assertEquals(Arrays.asList("Interstitial$LoadComplete", "Interstitial$Show", "Interstitial$Close"), events);
    }

    @Test
    public void failedLoadsReachGameAndResetFlagsOn4399() throws Exception {
        // Ad id 0 makes both loads fail, and each event reads as type, "$Failed$" and the message.
        Activity activity = start(0, null);
        WHSdk.showRewardVideoAd(activity);
        play(null, "Reward$Failed$invalid posId: 0");
        WHSdk.showInterstitialAd(activity);
        play(null, "Interstitial$Failed$invalid posId: 0");
        assertEquals(Arrays.asList("Reward$Failed$invalid posId: 0", "Interstitial$Failed$invalid posId: 0"), events);
        // After a failure both flags remain true, so the next show loads again, and no analytics
        // event is sent.
        assertTrue(WHSdk.rewardNeedLoad && WHSdk.interstitialNeedLoad);
        assertTrue(ShadowMobclickAgent.sent.isEmpty());
    }

    @Test
    public void testModeSimulatesEachSequenceWithoutAd() throws Exception {
        Activity activity = start(null, null);
        WHSdk.setTest(true);
        String[][] expected = {
                {"Reward$Show", "RewardSuccess", "Reward$Close"},
                {"Reward$Failed$test err"},
                {"Reward$Show", "Reward$Close"},
                {"Interstitial$Show", "Interstitial$Close"},
                {"Interstitial$Failed$test err"}};
        // Types 1 to 3 drive the reward ad and types 4 and 5 the interstitial. Each type's
        // expected sequence sits at index type − 1.
        for (int type = 1; type <= 5; type++) {
            events.clear();
            WHSdk.setTestType(type);
            if (type < 4) {
                WHSdk.showRewardVideoAd(activity);
            } else {
                WHSdk.showInterstitialAd(activity);
            }
            String[] want = expected[type - 1];
            play(null, want[want.length - 1]);
            assertEquals(Arrays.asList(want), events);
        }
        // Test mode also shows toasts, and the latest one is asserted.
        assertEquals("show interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsAreTheStrategysAnswer() {
        Activity activity = start(900101, null);
        assertFalse(WHSdk.checkPermissions(activity));
        // With these settings the permission check returns false and the result handler returns
        // null.
        assertNull(WHSdk.onRequestPermissionsResult(activity, 1));
    }

    private static void waitForUpdateLogs(int count) throws InterruptedException {
        // Update checks log under the tag "UpdateHelper" from another thread. This waits up to 250
        // × 20 ms for count entries.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("UpdateHelper").size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void checkUpdateOffersOnlyNewerVersion() throws Exception {
        // AdApiServer answers requests at getUpdateUrl with the version set through
        // setNewestVersion.
        adapi.AdApiServer server = new adapi.AdApiServer();
        server.start();
        try {
            // No version given yet: the server answers 404 and the failure is logged.
            Activity activity = start(null, server.getUpdateUrl());
            waitForUpdateLogs(1);
            assertTrue(ShadowLog.getLogsForTag("UpdateHelper").get(0).msg.startsWith("checkUpdate failed"));
            server.setNewestVersion(4, "1.4", "http://127.0.0.1/app-1.4.apk");
            WHSdk.checkUpdate(activity);
            waitForUpdateLogs(2);
            shadowOf(Looper.getMainLooper()).idle();
            // Version 4 equals the installed code, so nothing is started.
            assertNull(shadowOf(app).getNextStartedActivity());
            server.setNewestVersion(5, "1.5", "http://127.0.0.1/app-1.5.apk");
            WHSdk.checkUpdate(activity);
            Intent offered = null;
            // Polls for up to 250 rounds until the download intent has been started.
            for (int i = 0; i < 250 && offered == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                offered = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(Uri.parse("http://127.0.0.1/app-1.5.apk"), offered.getData());
            assertEquals(Intent.ACTION_VIEW, offered.getAction());
            // The intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the application.
            assertTrue((offered.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals("New version 1.5", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowToast.showedToast("New version 1.4"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void exitNameCheckAndAppStore() {
        Activity activity = start(900101, null);
        List<Object> heard = new ArrayList<>();
        WHSdk.exitGame(activity, () -> heard.add("exit"));
        // Of these four names only the second passes, giving false, true, false, false in heard.
        for (String name : new String[]{"", "小明", "客服01", "admin"}) {
            WHSdk.checkNameIsLegal(activity, name, heard::add);
        }
        WHSdk.gotoAppStore(activity, heard::add);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        // The first gotoAppStore, with no store able to handle the market intent, reports false.
        // Once a resolver is registered, it reports true and starts the intent.
        WHSdk.gotoAppStore(activity, heard::add);
        assertEquals(Arrays.asList("exit", false, true, false, false, false, true), heard);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Both app-store calls send an analytics event, whether or not a store was found.
        assertEquals(Arrays.asList("exit_game{CHANNEL=4399}", "goto_app_store{CHANNEL=4399}",
                "goto_app_store{CHANNEL=4399}"), ShadowMobclickAgent.sent);
    }

    @Test
    public void textsAreDistinctAndNotEmpty() {
        start(null, null);
        assertEquals("用户协议与隐私政策", WHSdk.getPrivacyTitle());
        // Five distinct texts, none of them empty.
        assertEquals(5, new HashSet<>(Arrays.asList(WHSdk.getPrivacyTitle(), WHSdk.getPrivacyContent(),
                WHSdk.getPlayGameAdvice(), WHSdk.getUseClauses(), WHSdk.getPrivacyPolicy(), "")).size() - 1);
    }
}
