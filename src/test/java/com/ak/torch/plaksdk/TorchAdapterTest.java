/*
 * Robolectric tests for the ad-source adapters. Each test loads an ad through a requester and then
 * drives the ad's show, click, playback and close paths. rec builds a dynamic proxy for any
 * listener interface, and every proxy logs its calls into the one shared heard list, so
 * assertHeard checks the exact order of events across all listeners at once. load reads the ad
 * back from the argument of the last onRequestSuccess. setUp resets the static SDK switches and
 * registers the source with an app id and key before each test.
 */
package com.ak.torch.plaksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TorchVideoOption;
import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.testad.TestAdUtils;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;
import com.ak.torch.core.services.adplaforms.listener.AkRewardListener;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractExpressAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractInterstitialAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRewardVideoAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractUnifiedAdapterImpl;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdRequesterServiceImpl;
import com.ak.torch.core.services.adplaforms.view.TorchRootView;
import com.ak.torch.plaksdk.express.ExpressAdapter;
import com.ak.torch.plaksdk.express.ExpressRequester;
import com.ak.torch.plaksdk.interstitial.AkInterstitialRequester;
import com.ak.torch.plaksdk.reward.RewardAdapter;
import com.ak.torch.plaksdk.reward.RewardRequester;
import com.ak.torch.plaksdk.splash.RenderSplashRequester;
import com.ak.torch.plaksdk.unified.UnifiedRequester;
import com.qihoo.ak.AkConfig;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.response.AkData;
import com.qihoo.ak.view.AkMediaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TorchAdapterTest {
    /**
     * heard is shared by all proxies and emptied by assertHeard. results collects the first
     * argument of every onRequestSuccess, which is the adapter or the list of adapters.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private Activity activity;

    /** A listener that notes "method arg..." for every call (adapters and views as their class name). */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Object methods are answered without being logged: equals is identity, hashCode is 0
            // and any other call, such as toString, returns "rec". This lets the SDK put proxies
            // in collections and print them.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "rec";
            }
            StringBuilder s = new StringBuilder(m.getName());
            for (Object a : args == null ? new Object[0] : args) {
                // Nulls, strings, numbers and Points are printed as values, and any other object
                // by its simple class name. For example, a click with a view and two null points
                // is logged as "onAdClick FrameLayout null null".
                s.append(' ').append(a == null || a instanceof String || a instanceof Number
                        || a instanceof android.graphics.Point ? a : a.getClass().getSimpleName());
            }
            heard.add(s.toString());
            if (m.getName().equals("onRequestSuccess")) {
                results.add(args[0]);
            }
            // Listener methods get null back.
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T load(AbstractAdRequesterServiceImpl<T> requester, String placement, int num) {
        // init must come before request. The idle lets the posted request callback run, and get
        // throws if no onRequestSuccess was heard.
        requester.init(new ReqInfo(placement, num, null), rec(AdRequestListener.class));
        requester.request();
        idle();
        // The cast is unchecked: T is the type the requester delivers, either a single adapter or
        // a List of adapters.
        return (T) results.get(results.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playToEnd() {
        // Moving the clock forward by AkData.PLAY_MS runs the delayed playback tasks due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AkData.PLAY_MS));
    }

    private View lastOnScreen() {
        ViewGroup screen = activity.findViewById(android.R.id.content);
        // Shown ads are attached to the activity's content view, so the ad is its last child.
        return screen.getChildAt(screen.getChildCount() - 1);
    }

    private static void click(View adView, int child) {
        ((ViewGroup) adView).getChildAt(child).performClick();
    }

    private void assertHeard(String... events) {
        assertEquals(Arrays.asList(events), heard);
        heard.clear();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These switches are static and would otherwise carry over from earlier tests, including
        // the loop in sourceInitBuildsSdkConfigFromHostSwitches.
        SDKConfig.isOpenNotify = false;
        SDKConfig.isShowActivityWhenLocked = 0;
        TestAdUtils.INSTANCE.setTestAd(false);
        new AkSdkAdSourceInit().register(activity, "app-1", "key-1");
    }

    @Test
    public void sourceInitBuildsSdkConfigFromHostSwitches() {
        AkSdkAdSourceInit source = new AkSdkAdSourceInit();
        assertTrue(source.isIntegrated());
        assertEquals("360", source.getAdSourceName());
        assertEquals(1, source.getAdSourceId());
        assertEquals("5.25.3255", source.getModelVersion());
        RewardRequester requester = new RewardRequester();
        // The expected showActivityWhenLocked for each flag: 1 gives true, 2 gives false, and 0
        // and 3 give null.
        Boolean[] locked = {null, true, false, null};
        for (int flag = 0; flag < 4; flag++) {
            // Registering again resets the source's initialised state, which is why the
            // assertFalse below holds on every pass before initAdSource.
            new AkSdkAdSourceInit().register(activity, "app-1", "key-1");
            SDKConfig.isShowActivityWhenLocked = flag;
            // Flag 1 also turns on notifications and flag 2 turns on test ads, so each pass checks
            // a different mix of switches.
            SDKConfig.isOpenNotify = flag == 1;
            TestAdUtils.INSTANCE.setTestAd(flag == 2);
            assertFalse(requester.isAdSourceInit());
            requester.initAdSource();
            assertTrue(requester.isAdSourceInit());
            AkConfig config = AkSDK.getConfig();
            assertEquals("flag " + flag, locked[flag], config.showActivityWhenLocked);
            assertEquals(flag == 1, config.openNotify);
            assertEquals(flag == 2, config.testAd);
            assertSame(AkSdkPermissionController.getCustomController(), config.permissionAdapter);
            // The permission adapter is the shared custom controller, and it answers false for
            // phone state, location and the app list.
            assertFalse(config.permissionAdapter.isCanUsePhoneState() || config.permissionAdapter.isCanUseLocation()
                    || config.permissionAdapter.isCanUseAppList());
        }
    }

    @Test
    public void rewardReachesItsThreeListeners() {
        RewardRequester requester = new RewardRequester();
        requester.setRewardCacheListener(rec(TorchAdRewardLoaderListener.class));
        AbstractRewardVideoAdapterImpl ad = load(requester, "r-1", 1);
        // The request listener hears of the ad first, then the cache listener hears onAdCached.
        assertHeard("onRequestSuccess RewardAdapter", "onAdCached RewardAdapter");
        assertTrue(ad.isReady());
        assertEquals(100, ad.getECPM());
        ad.setRewardAdListener(rec(AkRewardListener.class));
        ad.setDownloadListener(rec(TorchCoreDownloadListener.class));
        ad.onAdShow(activity);
        click(lastOnScreen(), 0);
        playToEnd();
        // Order traced: the show reports onAdShowed and video code 81; clicking child 0 runs the
        // download through 50 and 100 percent to the install of "app.r-1"; the end of playback
        // gives code 85, then the reward, then the close.
        assertHeard("onAdShowed FrameLayout", "onVideoChanged null 81 5000", "onAdClick FrameLayout null null",
                "onDownloadStart RewardAdapter", "onDownloadProgress RewardAdapter 50",
                "onDownloadProgress RewardAdapter 100", "onDownloadCompleted RewardAdapter",
                "onInstallCompleted RewardAdapter app.r-1", "onVideoChanged null 85 5000", "onReward", "onAdClosed");
        RewardAdapter sdkSide = (RewardAdapter) ad;
        // Direct SDK callbacks are mapped to onVideoChanged: pause to code 82, continue to 83
        // (positions passed through) and error to 84 with 0. The error's code and message are not
        // passed on.
        sdkSide.onVideoPaused(7);
        sdkSide.onVideoContinue(8);
        sdkSide.onVideoError(3, "bad");
        sdkSide.onAdCachedFailed(5, "no space");
        // onPause is reported as a download pause with 3.
        sdkSide.onPause();
        assertHeard("onVideoChanged null 82 7", "onVideoChanged null 83 8", "onVideoChanged null 84 0",
                "onAdCachedFailed 5 no space", "onDownloadPaused RewardAdapter 3");
    }

    @Test
    public void testAdWithoutPriceReportsMinusOne() {
        // Test-ad mode must be on before register so that the source picks it up. Loaded ads then
        // report an ECPM of -1 where a normal ad reports 100.
        TestAdUtils.INSTANCE.setTestAd(true);
        new AkSdkAdSourceInit().register(activity, "app-1", "key-1");
        AbstractRewardVideoAdapterImpl reward = load(new RewardRequester(), "r-2", 1);
        AbstractInterstitialAdapterImpl interstitial = load(new AkInterstitialRequester(), "i-2", 1);
        assertEquals(-1, reward.getECPM());
        assertEquals(-1, interstitial.getECPM());
    }

    @Test
    public void interstitialShowsOnTheRequestActivity() {
        AkInterstitialRequester requester = new AkInterstitialRequester();
        // The interstitial is shown on the activity given here, which is why lastOnScreen finds
        // it.
        requester.setContext(activity);
        AbstractInterstitialAdapterImpl ad = load(requester, "i-1", 1);
        ad.setEventListener(rec(TorchCoreEventListener.class));
        ad.setDownloadListener(rec(TorchCoreDownloadListener.class));
        heard.clear();
        ad.show();
        click(lastOnScreen(), 0);
        playToEnd();
        // Only the first three events and the last one are checked; the events in between are not.
        assertEquals(Arrays.asList("onAdSourceAdShow AkInterstitialAdapter",
                "onAdClick AkInterstitialAdapter FrameLayout null null", "onDownloadStart AkInterstitialAdapter"),
                heard.subList(0, 3));
        assertEquals("onAdClose AkInterstitialAdapter", heard.get(heard.size() - 1));
    }

    @Test
    public void splashEventsReachBothListenersAndSkipCountsAsClose() {
        AbstractRenderSplashAdapterImpl ad = load(new RenderSplashRequester(), "s-1", 1);
        ad.setRenderSplashListener(rec(RenderSplashAdEventListener.class));
        ad.setEventListener(rec(TorchCoreEventListener.class));
        heard.clear();
        FrameLayout container = new FrameLayout(activity);
        ad.show(container);
        // Child 0 of the splash view is the ad area and child 1 is the skip control.
        click(container.getChildAt(0), 0);
        click(container.getChildAt(0), 1);
        // A click reaches both listeners, and so does the skip, which counts as a close. The skip
        // also removes the splash view, leaving the container empty.
        assertHeard("onAdShowed FrameLayout", "onAdSourceAdShow RenderSplashAdapter", "onAdClick FrameLayout",
                "onAdClick RenderSplashAdapter FrameLayout null null", "onAdClose", "onAdClose RenderSplashAdapter");
        assertEquals(0, container.getChildCount());

        // When shown on an activity and played to the end, the splash closes without a click.
        ad.show(activity);
        playToEnd();
        assertHeard("onAdShowed FrameLayout", "onAdSourceAdShow RenderSplashAdapter", "onAdClose",
                "onAdClose RenderSplashAdapter");

        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        ad.show(finishing);
        // Showing on a finishing activity gives a render failure with code 11010021 instead of any
        // show event.
        assertHeard("onRenderFailure 11010021 AK渲染开屏View返回后，当前Activity正在销毁");
    }

    @Test
    public void expressRendersEachAdOrFails() {
        ExpressRequester requester = new ExpressRequester();
        requester.setExpressAdSize(new ExpressAdSize(300, 100));
        // With num 2, onRequestSuccess delivers a list of two adapters.
        List<AbstractExpressAdapterImpl> ads = load(requester, "e-1", 2);
        assertEquals(2, ads.size());
        AbstractExpressAdapterImpl video = ads.get(1);
        assertEquals(1, video.getAdSourceId());
        video.setRenderListener(rec(TorchCoreRenderListener.class));
        video.setEventListener(rec(TorchCoreEventListener.class));
        video.setVideoListener(rec(TorchCoreVideoListener.class));
        heard.clear();
        View view = video.render(activity);
        // The width given in dp becomes pixels: 300 times the display density, truncated to an int
        // (600 at density 2).
        assertEquals((int) (300 * activity.getResources().getDisplayMetrics().density), view.getLayoutParams().width);
        click(view, 0);
        playToEnd();
        // Child 0 is the click area and child 1 closes the ad.
        click(view, 1);
        assertHeard("onAdRenderSuccess ExpressAdapter FrameLayout", "onAdSourceAdShow ExpressAdapter",
                "onVideoLoad ExpressAdapter", "onVideoStart ExpressAdapter 5000",
                "onAdClick ExpressAdapter FrameLayout null null", "onVideoCompleted ExpressAdapter 5000",
                "onAdClose ExpressAdapter");

        // A zero width makes render return null and report error 40003 to the render listener.
        requester.setExpressAdSize(new ExpressAdSize(0, 100));
        AbstractExpressAdapterImpl unsized = load(requester, "e-2", 1).get(0);
        unsized.setRenderListener(rec(TorchCoreRenderListener.class));
        heard.clear();
        assertNull(unsized.render(activity));
        assertHeard("onAdRenderFailed ExpressAdapter 40003 express ad size must be positive");

        // Calling the requester's success callback with an empty list or with null becomes a no-ad
        // failure, 10010000, for each call. It goes to the listener from the last load.
        requester.onRequestSuccess(new ArrayList<>());
        requester.onRequestSuccess(null);
        assertHeard("onRequestFailed 10010000 无广告", "onRequestFailed 10010000 无广告");
    }

    @Test
    public void unifiedBindsHostViewsAndReportsClicksWithPoints() {
        UnifiedRequester requester = new UnifiedRequester();
        List<AbstractUnifiedAdapterImpl> ads = load(requester, "u-1", 2);
        AbstractUnifiedAdapterImpl image = ads.get(0);
        AbstractUnifiedAdapterImpl video = ads.get(1);
        assertEquals("Ad 1 of u-1", image.getTitle());
        // Expected values for the image ad and the video ad: show modes 11 and 13, action types 1
        // and 0.
        assertEquals(Arrays.asList(11, 13), Arrays.asList(image.getShowMode(), video.getShowMode()));
        assertFalse(image.hasVideo());
        assertTrue(video.hasVideo());
        assertEquals(1, image.getImageList().size());
        assertEquals(image.getImageList().get(0), image.getContentImg());
        assertEquals(Arrays.asList(1, 0), Arrays.asList(image.getActionType(), video.getActionType()));

        TorchRootView root = new TorchRootView(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        FrameLayout media = new FrameLayout(activity);
        media.addView(new View(activity));
        activity.setContentView(root);
        video.setEventListener(rec(TorchCoreEventListener.class));
        video.setVideoListener(rec(TorchCoreVideoListener.class));
        heard.clear();
        // Binding writes the title into the host's TextView and puts the SDK's AkMediaView into
        // the media container, in place of its placeholder.
        video.setBuilder(activity, new IUnifiedAdapter.Builder().setRootView(root).setMediaView(() -> media).setTitleView(title));
        assertEquals("Ad 2 of u-1", title.getText().toString());
        assertEquals(1, media.getChildCount());
        assertTrue(media.getChildAt(0) instanceof AkMediaView);
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The click is reported with the down and up coordinates that the root last saw, (4,5) and
        // (6,7), not the title's earlier touch at (0,0).
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 4, 5, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 9, android.view.MotionEvent.ACTION_UP, 6, 7, 0));
        title.performClick();
        playToEnd();
        assertHeard("onRootViewAdShow UnifiedAdapter", "onAdSourceAdShow UnifiedAdapter", "onVideoLoad UnifiedAdapter",
                "onVideoStart UnifiedAdapter 5000", "onAdClick UnifiedAdapter TorchRootView Point(4, 5) Point(6, 7)",
                "onVideoCompleted UnifiedAdapter 5000");

        // Without auto play the video waits for a tap on the player; without a root view nothing is bound.
        requester.setVideoOption(new TorchVideoOption.Builder().setAutoPlay(false).build());
        AbstractUnifiedAdapterImpl still = load(requester, "u-2", 2).get(1);
        still.setVideoListener(rec(TorchCoreVideoListener.class));
        TorchRootView root2 = new TorchRootView(activity);
        FrameLayout media2 = new FrameLayout(activity);
        heard.clear();
        still.setBuilder(activity, new IUnifiedAdapter.Builder().setRootView(root2).setMediaView(() -> media2));
        // With no events given, this asserts that binding produced no callbacks.
        assertHeard();
        // Tapping the player starts the video, which auto play would otherwise have started at
        // bind time.
        media2.getChildAt(0).performClick();
        assertHeard("onVideoLoad UnifiedAdapter", "onVideoStart UnifiedAdapter 5000");
        TextView unbound = new TextView(activity);
        // A builder without a root view binds nothing, so the title stays empty.
        still.setBuilder(activity, new IUnifiedAdapter.Builder().setTitleView(unbound));
        assertEquals("", unbound.getText().toString());
    }

    @Test
    public void everyRequesterFailsWhenTheSourceCannotInit() {
        // The empty key makes the source fail to initialise, so every requester fails instead of
        // loading.
        new AkSdkAdSourceInit().register(activity, "app-1", "");
        List<AbstractAdRequesterServiceImpl<?>> requesters = Arrays.asList(new RewardRequester(),
                new AkInterstitialRequester(), new RenderSplashRequester(), new ExpressRequester(),
                new UnifiedRequester());
        for (AbstractAdRequesterServiceImpl<?> requester : requesters) {
            requester.init(new ReqInfo("p-1", 1, null), rec(AdRequestListener.class));
            requester.request();
            idle();
        }
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each of the five fails with code 11130000. Requesters 2 and 4, the splash and the
            // unified one, name "nora" in the message and the others name "max".
            failed.add("onRequestFailed 11130000 " + (i == 2 || i == 4 ? "nora" : "max") + " init failed");
        }
        assertHeard(failed.toArray(new String[0]));
    }
}
