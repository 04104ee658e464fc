/*
 * Plays a game that uses WHSdk against a local AdApiServer. It installs a package entry carrying
 * meta-data (channel, ids and an update URL at that server) with version code 1, while the server
 * offers version code 2. It then initialises the SDK and its activity and waits for a started
 * update intent. Two rounds of a reward ad and an interstitial run through play(), which taps the
 * dialog's "X" once a given event was heard. Finally two names are checked and the privacy title
 * is printed.
 */
package com.pelmevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapi.AdApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: meta-data (the update URL at the stand-in server), WHSdk.init, its Activity, a
 * reward ad and an interstitial watched to their close, two player names and the privacy title.
 */
@RunWith(RobolectricTestRunner.class)
public class WHSdkExample {
    /**
     * Events heard from WHSdk, in order. play() waits on this list and clears it afterwards, so
     * each ad starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void playGame() throws Exception {
        ShadowLog.stream = System.out;
        AdApiServer server = new AdApiServer();
        server.start();
        server.setNewestVersion(2, "1.1", server.getBaseUrl() + "/file/game-1.1.apk");
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        Bundle meta = new Bundle();
        meta.putInt("WH_CHANNEL", 4399);
        meta.putString("WH_UMENG_APP_KEY", "5f0ae331b33685234010fda9");
        meta.putInt("WH_GAME_ID", 27815);
        meta.putString("WH_AD_APP_ID", "kj20481");
        meta.putInt("WH_REWARD_AD_ID", 900101);
        meta.putInt("WH_INTERSTITIAL_AD_ID", 900102);
        meta.putString("WH_UPDATE_URL", server.getUpdateUrl());
        // The meta-data and version code 1 go into the package entry that installPackage
        // registers. Later lookups of this package then return that entry.
        info.applicationInfo.metaData = meta;
        info.setLongVersionCode(1);
        shadowOf(pm).installPackage(info);

        WHSdk.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WHSdk.initActivity(activity, event -> {
            System.out.println("GAME HEARS: " + event);
            events.add(event);
        });
        System.out.println("GAME: channel " + WHSdk.getChannel());
        // Waits up to 250 rounds of idle and a 20 ms sleep for a started activity. If none
        // arrives, update stays null and the print shows null instead of failing.
        Intent update = null;
        for (int i = 0; i < 250 && update == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            update = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("PLAYER SEES: " + ShadowToast.getTextOfLatestToast() + ", opening "
                + (update == null ? null : update.getData()));

        for (int round = 1; round <= 2; round++) {
            System.out.println("GAME: show reward video ad " + round);
            WHSdk.showRewardVideoAd(activity);
            play("RewardSuccess", "Reward$Close");
            System.out.println("GAME: show interstitial ad " + round);
            WHSdk.showInterstitialAd(activity);
            play("Interstitial$Show", "Interstitial$Close");
        }

        for (String name : new String[]{"勇者小明", "官方客服"}) {
            WHSdk.checkNameIsLegal(activity, name,
                    legal -> System.out.println("GAME: name " + name + " legal: " + legal));
        }
        System.out.println("GAME: privacy title: " + WHSdk.getPrivacyTitle());
        server.stop();
    }

    /** Lets time pass; the player taps the ad's close mark once tapAfter was heard. */
    private void play(String tapAfter, String until) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms of real
        // time, stopping once until was heard. The X tap repeats every round while the dialog
        // still shows after tapAfter.
        for (int i = 0; i < 300 && !events.contains(until); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Dialog ad = ShadowDialog.getLatestDialog();
            if (events.contains(tapAfter) && ad != null && ad.isShowing()) {
                System.out.println("PLAYER: taps X");
                find(ad.getWindow().getDecorView()).performClick();
            }
        }
        events.clear();
    }

    /**
     * Searches the view tree depth first for the first TextView whose text is exactly "X". It
     * returns null when there is none, and the caller's performClick then throws
     * NullPointerException.
     */
    private static View find(View v) {
        if (v instanceof TextView && "X".contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
