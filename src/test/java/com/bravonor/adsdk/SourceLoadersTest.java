/*
 * Drives each ad loader through load, display, tap and close inside a Robolectric activity, and
 * checks the exact order of the callbacks it emits. Every listener is a dynamic proxy built by
 * rec. The proxy appends a "name.method[args]" string to the shared log and keeps the raw
 * arguments in args. Assertions compare take() snapshots against expected lists. The main looper
 * is paused, so loaders deliver callbacks only when a test calls idle or idleFor. Loaders that
 * cache on other threads are also polled with short sleeps. Ad views are either attached to root
 * or read out of the latest dialog.
 */
package com.bravonor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.KjFullScreenVideoAdInteractionListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.TXAd.TxNativeModelAds;
import com.bravonor.adsdk.TXAd.TxSplashAdOld;
import com.bravonor.adsdk.Tools.KjInterstitialFullScreenVideoAd;
import com.bravonor.adsdk.Tools.KjRewardVideoAD;
import com.bravonor.adsdk.a.JySplashAd;
import com.bravonor.adsdk.b.JdBannerAd;
import com.bravonor.adsdk.b.JdInterstitialAd;
import com.bravonor.adsdk.b.JdSplashAd;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.kuaishou.DrawAdLoader;
import com.bravonor.adsdk.kuaishou.FullScreenVideoLoader;
import com.bravonor.adsdk.kuaishou.InterstitialAdLoader;
import com.bravonor.adsdk.kuaishou.NativeFeedLoader;
import com.bravonor.adsdk.view.roundView;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SourceLoadersTest {
    /**
     * Ordered record of every listener call from all proxies in one test. take() drains it, so
     * each assertion sees only the calls made since the previous take.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Raw argument arrays keyed by "name.method". A later call of the same method overwrites the
     * earlier entry, so arg and args.get always see the most recent call.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    private Activity act;
    private FrameLayout root;

    @Before
    public void setUp() {
        // A real, resumed activity lets loaders attach views to a window and open dialogs. root is
        // its content view and the host for ad views.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(act);
        act.setContentView(root);
        // Drains work posted during activity setup, so a test's first idle runs only what the
        // loader posted.
        idle();
    }

    /** A listener that logs "name.method[simple args]" and keeps each call's arguments. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type, String name) {
        // Methods declared on Object are answered here and never logged. equals is identity,
        // hashCode is 0, and toString returns the listener's name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : name;
            }
            // Only String, Number and Boolean arguments appear in the entry, and a List appears
            // only as "list" plus its size. For example, three responses log as
            // "m.reqSuccess[list3]", and a call with no such argument logs with no brackets.
            List<Object> simple = new ArrayList<>();
            // A null argument array means a method with no parameters. Treating it as empty keeps
            // the loop from failing.
            for (Object o : a == null ? new Object[0] : a) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean) simple.add(o);
                if (o instanceof List) simple.add("list" + ((List<?>) o).size());
            }
            // The list's toString prints an empty String argument as nothing between commas, as in
            // "s.show[ks, 1, , , 3001, ...]".
            log.add(name + "." + m.getName() + (simple.isEmpty() ? "" : simple));
            args.put(name + "." + m.getName(), a);
            return null;
        });
    }

    private Object arg(String call) {
        // Returns the first argument of the latest recorded call. A call that was never made
        // throws NullPointerException here.
        return args.get(call)[0];
    }

    private void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(int seconds) {
        // Moves the looper clock forward and runs the tasks that become due, which fires delayed
        // work such as countdown dismissals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The close mark of a stand-in's placeholder view. */
    private static View closeOf(View ad) {
        // Expects the ad view to be a ViewGroup with the close control at index 1. A view of any
        // other shape throws ClassCastException or yields null.
        return ((ViewGroup) ad).getChildAt(1);
    }

    private static View dialogAd() {
        // Interstitial and video ads are shown in a dialog, and the ad view is the first child of
        // its content frame. A show must therefore have opened a dialog before this is called.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    private List<String> take() {
        // Copies the log before clearing it, so the returned list stays intact while later calls
        // refill the log.
        List<String> l = new ArrayList<>(log);
        log.clear();
        return l;
    }

    private static List<String> l(String... s) {
        // List.of equals any List with the same elements in order, so it compares directly with
        // take().
        return List.of(s);
    }

    @Test
    public void jdBanner() {
        // The constructor starts the load by itself, and nothing is logged until idle runs the
        // posted callbacks.
        new JdBannerAd(act, "1001", "", rec(BannerAdListener.class, "b"), rec(AdStateListener.class, "s"), 0);
        idle();
        // Loading hands over the view through AdView before onAdReady, with no state report yet.
        // The show report comes only after the view is attached.
        assertEquals(l("b.AdView", "b.onAdReady"), take());
        View v = (View) arg("b.AdView");
        // Attaching the view is what triggers onAdShow and the show report, which is why they lead
        // the next list ahead of the click entries.
        root.addView(v);
        v.performClick();
        closeOf(v).performClick();
        // Each caller callback is followed at once by a state report carrying the source,
        // placement id and ad type. Closing produces no state report.
        assertEquals(l("b.onAdShow", "s.show[jd, 1001, banner]", "b.onAdClick", "s.click[jd, 1001, banner]",
                "b.onAdClose"), take());
    }

    @Test
    public void jdInterstitial() {
        JdInterstitialAd ad = new JdInterstitialAd(act, "1002", "", rec(KjInterstitialFullScreenVideoADListener.class, "i"),
                rec(AdStateListener.class, "s"), 0);
        idle();
        assertEquals(l("i.onAdLoadComplete"), take());
        // show opens the dialog, and idle lets it appear and report its show before the taps.
        ad.show();
        idle();
        dialogAd().performClick();
        closeOf(dialogAd()).performClick();
        assertEquals(l("i.onAdShow", "s.show[jd, 1002, inScreen]", "i.onAdClick", "s.click[jd, 1002, inScreen]",
                "i.onAdDismiss"), take());
        // Tapping the close mark also dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void jdSplashShownAtOnceUnlessSplit() {
        new JdSplashAd(act, "1003", "", rec(KjSplashAdListener.class, "k"), root, rec(AdStateListener.class, "s"), 3, 0);
        idle();
        // With the split flag off, the ad goes into root right after loading, so the exposure and
        // the "_Present" report arrive in the same idle.
        assertEquals(l("k.onADLoaded", "k.onADExposure", "s.show[jd, 1003, splash]", "k.onAdShow",
                "s.show[jd_Present, 1003, splash]"), take());
        assertEquals(1, root.getChildCount());
        // Five seconds of looper time lets the splash dismiss itself with no tap.
        idleFor(5);
        assertEquals(l("k.onAdDismiss"), take());

        // IS_LOADSHOW_SPLIT is static, so the finally block restores it for later tests.
        GlobalConstants.IS_LOADSHOW_SPLIT = true;
        try {
            FrameLayout other = new FrameLayout(act);
            JdSplashAd split = new JdSplashAd(act, "1004", "", rec(KjSplashAdListener.class, "k"), other,
                    rec(AdStateListener.class, "s"), 3, 0);
            idle();
            // With the split on, loading stops at onADLoaded and the container stays empty until
            // showSplash is called.
            assertEquals(l("k.onADLoaded"), take());
            assertEquals(0, other.getChildCount());
            // showSplash adds the view synchronously, so the count is checked without idling. It
            // logs only the "_Present" report and no exposure.
            split.showSplash();
            assertEquals(1, other.getChildCount());
            assertEquals(l("k.onAdShow", "s.show[jd_Present, 1004, splash]"), take());
        } finally {
            GlobalConstants.IS_LOADSHOW_SPLIT = false;
        }
    }

    @Test
    public void ksDrawAds() {
        // setAdNum(2) asks for two draw ads, which log as list2.
        new DrawAdLoader(act, "3001", new DrawSlot().setAdNum(2), rec(DrawModelListener.class, "d"), rec(NativeListener.class, "n"));
        idle();
        assertEquals(l("d.onNativeDrawAdLoad[list2]"), take());
        List<DrawModelAd> ads = (List<DrawModelAd>) arg("d.onNativeDrawAdLoad");
        View v = ads.get(1).getDrawView();
        root.addView(v);
        v.performClick();
        // The seventh argument is an id of 32 characters. Reading it from the click and expecting
        // it in the show entry checks that both reports of one ad carry the same value.
        String uuid = (String) args.get("n.click")[6];
        assertEquals(32, uuid.length());
        assertEquals(l("n.show[ks, 1, , , 3001, draw, " + uuid + "]", "n.click[ks, 1, , , 3001, draw, " + uuid + "]"), take());
    }

    @Test
    public void ksFullScreenVideoLoadsCachesAndPlays() throws Exception {
        new FullScreenVideoLoader(act, "3002", rec(KjFullScreenVideoAdInteractionListener.class, "f"),
                rec(RewardStateListener.class, "r"), "", 0);
        idle();
        assertEquals(l("r.readyShow[true, ks]", "f.onAdLoadSuccess"), take());
        // Caching finishes off the main thread, so the test waits for the next entry for up to 250
        // × 20 ms = 5 s instead of idling the looper.
        for (int i = 0; i < 250 && log.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(l("f.onFullVideoCached"), take());
        ((KsFullScreenVideoAd) args.get("r.readyShow")[1]).showFullScreenVideoAd(act, null);
        idle();
        dialogAd().performClick();
        closeOf(dialogAd()).performClick();
        // Closing before the video ends logs onSkippedVideo ahead of onAdClose.
        assertEquals(l("f.onAdShow", "r.show[ks, 3002, fullscreenvideo]", "f.onAdVideoClick",
                "r.click[ks, 3002, fullscreenvideo]", "f.onSkippedVideo", "f.onAdClose"), take());
    }

    @Test
    public void ksInterstitialReportsVideoEndOnce() {
        InterstitialAdLoader loader = new InterstitialAdLoader(act, "3003", "", rec(KjInterstitialFullScreenVideoADListener.class, "i"),
                rec(AdStateListener.class, "s"), 0);
        idle();
        assertEquals(l("i.onAdLoadComplete"), take());
        loader.show();
        idle();
        dialogAd().performClick();
        // Three seconds of looper time lets the video reach its end, so onVideoComplete is logged
        // once, between the click and the dismiss.
        idleFor(3);
        closeOf(dialogAd()).performClick();
        assertEquals(l("i.onAdShow", "s.show[ks, 3003, inScreen]", "i.onAdClick", "s.click[ks, 3003, inScreen]",
                "i.onVideoComplete", "i.onAdDismiss"), take());
    }

    @Test
    public void ksNativeFeed() {
        // Asks for two feed ads, which log as list2.
        new NativeFeedLoader(act, "3004", rec(NativeModelListener.class, "m"), rec(ModelListener.class, "s"), 2, "", 0);
        idle();
        assertEquals(l("m.reqSuccess[list2]"), take());
        View v = ((ModelAdResponse) ((List<?>) arg("m.reqSuccess")).get(0)).getView();
        root.addView(v);
        v.performClick();
        closeOf(v).performClick();
        // Here the id is read from the show call, and the click entry must carry the same one.
        String uuid = (String) args.get("s.show")[6];
        assertEquals(l("m.onAdShow", "s.show[ks, 0, , , 3004, xxl, " + uuid + "]", "m.onAdClick",
                "s.click[ks, 0, , , 3004, xxl, " + uuid + "]", "m.onAdClose"), take());
    }

    @Test
    public void txNativeExpressAds() {
        // Requests three express ads at 300 × 200.
        new TxNativeModelAds(act, rec(NativeModelListener.class, "m"), rec(ModelListener.class, "s"), "app", "4001", 300, 200, 3, "", 0);
        idle();
        assertEquals(l("m.reqSuccess[list3]"), take());
        View v = ((ModelAdResponse) ((List<?>) arg("m.reqSuccess")).get(2)).getView();
        root.addView(v);
        v.performClick();
        closeOf(v).performClick();
        // Closing removes the express view from its parent.
        assertNull(v.getParent());
        List<String> got = take();
        // The show and click reports carry a generated id, so only the part before "[" is
        // compared. Unlike the feed loader, the show report is logged before onAdShow.
        assertEquals(l("s.show", "m.onAdShow", "s.click", "m.onAdClick", "m.onAdClose"),
                List.of(got.get(0).split("\\[")[0], got.get(1), got.get(2).split("\\[")[0], got.get(3), got.get(4)));
        assertTrue(got.get(0).startsWith("s.show[tx, 0, , , 4001, xxl, "));

        // No view renders at size 0: one reqError once all renders failed.
        new TxNativeModelAds(act, rec(NativeModelListener.class, "m"), rec(ModelListener.class, "s"), "app", "4001", 0, 200, 2, "", 0);
        idle();
        got = take();
        // Exactly one caller callback follows the two failed renders: the listener hears a single
        // reqError, while each render failure gets its own state error.
        assertEquals(1, got.stream().filter(s -> s.startsWith("m.")).count());
        assertTrue(got.contains("m.reqError[广告样式渲染失败]"));
        assertEquals(2, got.stream().filter(s -> s.startsWith("s.error[tx, 广告样式渲染失败:")).count());
    }

    @Test
    public void txSplashFetchThenShow() {
        roundView skip = new roundView(act);
        // The skip view starts as a sibling of root in the activity's content parent, and the
        // loader moves it into the ad layout.
        ViewGroup page = (ViewGroup) root.getParent();
        page.addView(skip);
        new TxSplashAdOld(act, "app", "4002", "", rec(KjSplashAdListener.class, "k"), root, rec(AdStateListener.class, "s"), skip, 3, 0);
        idle();
        assertEquals(l("k.onADLoaded", "k.onAdShow", "s.show[tx_Present, 4002, splash]", "k.onADExposure",
                "s.show[tx, 4002, splash]"), take());
        // root itself stays where it was. The ad layout inside it holds three children, with the
        // skip view last.
        assertEquals(page, root.getParent());
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        assertEquals(3, layout.getChildCount());
        assertEquals(skip, layout.getChildAt(2));
        // The loader sets the skip view's text once the ad is laid out.
        assertEquals("跳过 5", skip.getText().toString());
        layout.getChildAt(0).performClick();
        // Six seconds outlasts the countdown, so the splash dismisses. The click report is logged
        // after the dismiss.
        idleFor(6);
        assertEquals(l("k.onAdClick", "k.onAdDismiss", "s.click[tx, 4002, splash]"), take());

        // A second splash with no tap: take() drops its load and show entries, and the timer then
        // yields only onAdDismiss.
        new TxSplashAdOld(act, "app", "4003", "", rec(KjSplashAdListener.class, "k"), root, rec(AdStateListener.class, "s"), skip, 3, 0);
        idle();
        take();
        idleFor(6);
        assertEquals(l("k.onAdDismiss"), take());
    }

    @Test
    public void jySplashExposureIsLoaded() {
        roundView skip = new roundView(act);
        ViewGroup page = (ViewGroup) root.getParent();
        page.addView(skip);
        new JySplashAd(act, "5001", "", rec(KjSplashAdListener.class, "k"), root, rec(AdStateListener.class, "s"), skip, 0);
        idle();
        // Unlike the tx splash, both state reports come before the caller's onAdShow and
        // onADExposure.
        assertEquals(l("k.onADLoaded", "s.show[jt, 5001, splash]", "s.show[jt_Present, 5001, splash]", "k.onAdShow",
                "k.onADExposure"), take());
        assertEquals(page, root.getParent());
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        // The skip view is placed at index 1 of the ad container.
        assertEquals(skip, container.getChildAt(1));
        assertEquals("跳过 5", skip.getText().toString());
        container.getChildAt(0).performClick();
        idleFor(6);
        assertEquals(l("k.onAdClick", "k.onAdDismiss", "s.click[jt, 5001, splash]"), take());
    }

    @Test
    public void toolsRewardAndInterstitialAsHykbCallsThem() throws Exception {
        // Two rounds on one object, with destroy between them, check that the object can load and
        // play again after destroy.
        KjRewardVideoAD reward = new KjRewardVideoAD(act, "3005", rec(RewardVideoADListener.class, "v"), false);
        for (int round = 0; round < 2; round++) {
            reward.load();
            idle();
            // Caching runs on another thread, so the loop idles and sleeps until both entries
            // arrive, for at most 250 rounds.
            for (int i = 0; i < 250 && log.size() < 2; i++) {
                idle();
                Thread.sleep(20);
            }
            assertEquals(l("v.videoLoadSuccess", "v.videoCached"), take());
            reward.show();
            idle();
            // Three seconds lets the video play to its end, so completion and reward are both
            // logged before the close tap.
            idleFor(3);
            closeOf(dialogAd()).performClick();
            assertEquals(l("v.videoADShow", "v.videoPlayComplete", "v.videoRewardVerify", "v.videoAdClose"), take());
            reward.destroy();
        }

        KjInterstitialFullScreenVideoAd inter = new KjInterstitialFullScreenVideoAd(act, "3006",
                rec(KjInterstitialFullScreenVideoADListener.class, "i"));
        // A show before any load logs nothing. After the load, the same call logs onAdShow.
        inter.showInterstitialAd();
        inter.loadInterstitialAd();
        idle();
        inter.showInterstitialAd();
        idle();
        assertEquals(l("i.onAdLoadComplete", "i.onAdShow"), take());
    }

    @Test
    public void failuresReachCallerOnlyWithEmptyTag() {
        // One state listener is shared by all sources, so every error lands in a single log. The
        // last constructor argument appears as the final value of each error report, which tells
        // the entries apart.
        AdStateListener s = rec(AdStateListener.class, "s");
        new JdBannerAd(act, "", "", rec(BannerAdListener.class, "b"), s, 1);
        // A non-empty tag means another source can be tried, so the caller listener "c" hears
        // nothing. The state listener still gets the error together with the tag.
        new JdBannerAd(act, "0", "next", rec(BannerAdListener.class, "c"), s, 2);
        new JySplashAd(act, "0", "next", rec(KjSplashAdListener.class, "c"), root, s, null, 3);
        // With a null container, the splash still reports onADLoaded first, then onFailed and an
        // error carrying its id.
        new JySplashAd(act, "5002", "", rec(KjSplashAdListener.class, "j"), null, s, null, 10);
        new TxSplashAdOld(act, "app", "", "", rec(KjSplashAdListener.class, "k"), root, s, new roundView(act), 3, 4);
        new TxSplashAdOld(act, "app", "4004", "", rec(KjSplashAdListener.class, "k"), null, s, new roundView(act), 3, 5);
        new InterstitialAdLoader(act, "0", "next", rec(KjInterstitialFullScreenVideoADListener.class, "c"), s, 6);
        new FullScreenVideoLoader(act, "0", rec(KjFullScreenVideoAdInteractionListener.class, "f"),
                rec(RewardStateListener.class, "r"), "", 7);
        new NativeFeedLoader(act, "0", rec(NativeModelListener.class, "c"), rec(ModelListener.class, "m"), 1, "next", 8);
        new TxNativeModelAds(act, rec(NativeModelListener.class, "n"), rec(ModelListener.class, "m"), "app", "0", 300, 200, 1, "", 9);
        // DrawAdLoader takes no tag and reports four values through its own listener "dn".
        new DrawAdLoader(act, "0", new DrawSlot(), rec(DrawModelListener.class, "d"), rec(NativeListener.class, "dn"));
        KjRewardVideoAD reward = new KjRewardVideoAD(act, "0", rec(RewardVideoADListener.class, "v"), false);
        // A show with no ad held loads one, and its failure reaches the listener.
        reward.show();
        idle();
        List<String> got = take();
        // The "c." listeners had a further source to try: they hear nothing.
        assertTrue(got.toString(), got.stream().noneMatch(e -> e.startsWith("c.")));
        String[] expected = {"s.error[jd, invalid placement id: , , , 40001, 1]",
                "s.error[jd, invalid placement id: 0, next, 0, 40001, 2]", "k.onFailed[开屏广告容器viewGroup为空]",
                "s.error[tx, 开屏广告容器viewGroup为空, , 4004, , 5]", "s.error[jt, no ad for placement 0, next, 0, , 3]",
                "s.error[tx, no splash ad for posId: , , , 4011, 4]", "s.error[ks, invalid posId: 0, next, 0, 40003, 6]",
                "f.onFailed[invalid posId: 0]", "r.error[ks, invalid posId: 0, , 0, 40003, 7]",
                "m.error[ks, invalid posId: 0, next, 0, 40003, 8]", "n.reqError[no ad for posId: 0]",
                "m.error[tx, no ad for posId: 0, , 0, 5004, 9]", "d.onError[invalid posId: 0]",
                "dn.error[ks, invalid posId: 0, 0, 40003]", "v.videoAdFailed[invalid posId: 0]", "j.onADLoaded",
                "j.onFailed[开屏广告容器viewGroup为空]", "s.error[jt, 开屏广告容器viewGroup为空, , 5002, , 10]"};
        for (String e : expected) {
            assertTrue(e + " in " + got, got.contains(e));
        }
        assertTrue(got.contains("b.onFailed[invalid placement id: ]"));
        assertTrue(got.contains("k.onFailed[no splash ad for posId: ]"));
        // Exactly two entries beyond the array are allowed: the banner and splash caller failures
        // for an empty id. The size check therefore rules out extra or repeated callbacks.
        assertEquals(expected.length + 2, got.size());
    }
}
