/*
 * Acts as a mediation host for this package's ad source. It registers the source, then for each ad
 * format creates a requester, calls init and request, runs the main looper, and takes the adapter,
 * or list of adapters, from the argument that the request listener's onRequestSuccess received.
 * Every listener is a dynamic proxy from listener(): it prints each call and records the call's
 * first argument in heard under "tag.method", and later steps read values such as a shown ad view
 * back out of that map. Ads are shown, clicked through their view children and advanced by
 * AkData.PLAY_MS. The run ends with a zero-size express ad and a reward request with an empty
 * placement id, printing what the listeners hear.
 */
package com.ak.torch.plaksdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.ReqInfo;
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
import com.ak.torch.core.services.adplaforms.view.TorchRootView;
import com.ak.torch.plaksdk.express.ExpressRequester;
import com.ak.torch.plaksdk.interstitial.AkInterstitialRequester;
import com.ak.torch.plaksdk.reward.RewardRequester;
import com.ak.torch.plaksdk.splash.RenderSplashRequester;
import com.ak.torch.plaksdk.unified.UnifiedRequester;
import com.qihoo.ak.AkConfig;
import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.response.AkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the mediation host: gives it the 360 ad source, runs each requester and uses each adapter,
 * printing what every listener hears. Run: mvn -q test -Dtest=TorchAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class TorchAdapterExample {
    /** Last first argument each listener method got, by "tag.method". */
    private final Map<String, Object> heard = new HashMap<>();

    /**
     * Builds a proxy for a listener interface. Methods inherited from Object are answered locally:
     * equals by identity, hashCode as 0, and toString as the tag, so these calls neither print nor
     * touch heard. Any other call prints the tag, the method name and the arguments. Null, String,
     * Number and Point arguments are shown by value, a List as "n adapters", and anything else by
     * its simple class name. The call then stores args[0], or null for a method without arguments,
     * and returns null.
     */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type, String tag) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : tag;
            }
            StringBuilder line = new StringBuilder("[" + tag + "] " + m.getName() + "(");
            for (int i = 0; args != null && i < args.length; i++) {
                Object a = args[i];
                line.append(i > 0 ? ", " : "").append(a == null || a instanceof String || a instanceof Number
                        || a instanceof Point ? a : a instanceof List ? ((List<?>) a).size() + " adapters"
                        : a.getClass().getSimpleName());
            }
            System.out.println(line.append(")"));
            // A later call of the same method under the same tag overwrites the entry, so heard
            // keeps only the latest value for each tag and method.
            heard.put(tag + "." + m.getName(), args == null ? null : args[0]);
            return null;
        });
    }

    /**
     * Returns what the request listener with this tag received on success. The unchecked cast lets
     * the caller assign it to one adapter or to a List. The result is null when onRequestSuccess
     * was never heard for that tag.
     */
    @SuppressWarnings("unchecked")
    private <T> T got(String tag) {
        return (T) heard.get(tag + ".onRequestSuccess");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a stand-in ad play to its end. */
    private static void playToEnd() {
        // Moves the main looper's clock forward by AkData.PLAY_MS and runs every task scheduled
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AkData.PLAY_MS));
    }

    /** A click on the body of a stand-in ad view (child 0; child 1 is its close or skip button). */
    private static void click(Object adView, int child) {
        ((ViewGroup) adView).getChildAt(child).performClick();
        // Runs the tasks the click posted, so their listener output is printed before the next
        // step begins.
        idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== source");
        // These static settings are made before the first request, and the AkSDK config printed
        // after that request shows the values that were taken up.
        SDKConfig.isOpenNotify = true;
        SDKConfig.isShowActivityWhenLocked = 2;
        TestAdUtils.INSTANCE.setTestAd(false);
        AkSdkAdSourceInit source = new AkSdkAdSourceInit();
        source.register(activity, "demo-app-id", "demo-app-key");
        System.out.println("integrated=" + source.isIntegrated() + " name=" + source.getAdSourceName()
                + " id=" + source.getAdSourceId() + " version=" + source.getModelVersion());

        System.out.println("== reward");
        RewardRequester reward = new RewardRequester();
        reward.setRewardCacheListener(listener(TorchAdRewardLoaderListener.class, "reward cache"));
        reward.init(new ReqInfo("reward-1", 1, null), listener(AdRequestListener.class, "reward request"));
        reward.request();
        // Runs whatever the request posted to the main looper before the result is read back from
        // heard.
        idle();
        AkConfig config = AkSDK.getConfig();
        System.out.println("AkSDK config: testAd=" + config.testAd + " openNotify=" + config.openNotify
                + " showActivityWhenLocked=" + config.showActivityWhenLocked
                + " canUseLocation=" + config.permissionAdapter.isCanUseLocation());
        // For a reward request the success argument is a single adapter. The assignment casts it,
        // so an argument of another type throws ClassCastException here.
        AbstractRewardVideoAdapterImpl rewardAd = got("reward request");
        System.out.println("ready=" + rewardAd.isReady() + " eCPM=" + rewardAd.getECPM());
        rewardAd.setRewardAdListener(listener(AkRewardListener.class, "reward"));
        rewardAd.setDownloadListener(listener(TorchCoreDownloadListener.class, "reward download"));
        rewardAd.onAdShow(activity);
        // The reward ad's view is whatever onAdShowed received as its first argument, read back
        // from heard. Child 0 of that view is the ad body.
        click(heard.get("reward.onAdShowed"), 0);
        playToEnd();

        System.out.println("== interstitial");
        AkInterstitialRequester interstitial = new AkInterstitialRequester();
        interstitial.setContext(activity);
        interstitial.init(new ReqInfo("interstitial-1", 1, null), listener(AdRequestListener.class, "interstitial request"));
        interstitial.request();
        idle();
        AbstractInterstitialAdapterImpl interstitialAd = got("interstitial request");
        interstitialAd.setEventListener(listener(TorchCoreEventListener.class, "interstitial"));
        interstitialAd.setDownloadListener(listener(TorchCoreDownloadListener.class, "interstitial download"));
        interstitialAd.show();
        // Takes the interstitial's view to be the newest child of the activity's content frame and
        // clicks that view's body.
        ViewGroup screen = activity.findViewById(android.R.id.content);
        click(screen.getChildAt(screen.getChildCount() - 1), 0);
        playToEnd();

        System.out.println("== splash");
        RenderSplashRequester splash = new RenderSplashRequester();
        splash.init(new ReqInfo("splash-1", 1, null), listener(AdRequestListener.class, "splash request"));
        splash.request();
        idle();
        AbstractRenderSplashAdapterImpl splashAd = got("splash request");
        splashAd.setRenderSplashListener(listener(RenderSplashAdEventListener.class, "splash render"));
        splashAd.setEventListener(listener(TorchCoreEventListener.class, "splash"));
        FrameLayout container = new FrameLayout(activity);
        // The container becomes the content view and is reused below by the express and unified
        // sections.
        activity.setContentView(container);
        splashAd.show(container);
        // Child 0 is the splash body and child 1 its skip button, so the ad is clicked first and
        // skipped second.
        click(container.getChildAt(0), 0);
        System.out.println("-- skip");
        click(container.getChildAt(0), 1);
        // Shows the splash again into an activity that has already been finished; the listeners
        // print whatever that produces.
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        splashAd.show(finishing);

        System.out.println("== express");
        ExpressRequester express = new ExpressRequester();
        // Express views are requested at 320x180.
        express.setExpressAdSize(new ExpressAdSize(320, 180));
        express.init(new ReqInfo("express-1", 2, null), listener(AdRequestListener.class, "express request"));
        express.request();
        idle();
        List<AbstractExpressAdapterImpl> expressAds = got("express request");
        // Each express adapter gets listeners with the same tags, so heard keeps only the last
        // ad's values. Each view is added to the shared container, clicked on its body, played to
        // the end and then closed through child 1.
        for (AbstractExpressAdapterImpl ad : expressAds) {
            ad.setRenderListener(listener(TorchCoreRenderListener.class, "express render"));
            ad.setEventListener(listener(TorchCoreEventListener.class, "express"));
            ad.setVideoListener(listener(TorchCoreVideoListener.class, "express video"));
            ad.setDownloadListener(listener(TorchCoreDownloadListener.class, "express download"));
            View view = ad.render(activity);
            container.addView(view);
            click(view, 0);
            playToEnd();
            click(view, 1);
        }

        System.out.println("-- express ad asked with no size");
        ExpressRequester unsized = new ExpressRequester();
        // A 0x0 size. The printed render result shows what the adapter returns when it has no
        // usable size.
        unsized.setExpressAdSize(new ExpressAdSize(0, 0));
        unsized.init(new ReqInfo("express-2", 1, null), listener(AdRequestListener.class, "unsized request"));
        unsized.request();
        idle();
        AbstractExpressAdapterImpl unsizedAd = ((List<AbstractExpressAdapterImpl>) got("unsized request")).get(0);
        unsizedAd.setRenderListener(listener(TorchCoreRenderListener.class, "unsized render"));
        System.out.println("view=" + unsizedAd.render(activity));

        System.out.println("== unified");
        UnifiedRequester unified = new UnifiedRequester();
        unified.init(new ReqInfo("unified-1", 2, null), listener(AdRequestListener.class, "unified request"));
        unified.request();
        idle();
        List<AbstractUnifiedAdapterImpl> unifiedAds = got("unified request");
        for (AbstractUnifiedAdapterImpl ad : unifiedAds) {
            System.out.println("title=" + ad.getTitle() + " | " + ad.getDescription() + " | button=" + ad.getButtonText()
                    + " | images=" + ad.getImageList() + " | mode=" + ad.getShowMode() + " video=" + ad.hasVideo()
                    + " | " + ad.getImageWidth() + "x" + ad.getImageHeight());
            // The root wraps a vertical column of title, description, image, button and media
            // views, each 300x40, which fills the 300x200 layout below. The touch at y=130
            // therefore lands in the fourth row (120–160), the call-to-action view.
            TorchRootView root = new TorchRootView(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            TextView desc = new TextView(activity);
            ImageView image = new ImageView(activity);
            TextView button = new TextView(activity);
            FrameLayout media = new FrameLayout(activity);
            for (View v : Arrays.asList(title, desc, image, button, media)) {
                content.addView(v, new LinearLayout.LayoutParams(300, 40));
            }
            root.addView(content);
            container.removeAllViews();
            container.addView(root);
            ad.setEventListener(listener(TorchCoreEventListener.class, "unified"));
            ad.setVideoListener(listener(TorchCoreVideoListener.class, "unified video"));
            ad.setDownloadListener(listener(TorchCoreDownloadListener.class, "unified download"));
            // setBuilder binds the ad to these views. The idle lets posted binding work finish,
            // and the print after it shows the text placed in the title and button views.
            ad.setBuilder(activity, new IUnifiedAdapter.Builder().setRootView(root).setMediaView(() -> media)
                    .setTitleView(title).setDescriptionView(desc).setImageView(image).setCallToActionView(button));
            idle();
            System.out.println("bound title view: " + title.getText() + " / button: " + button.getText());
            // Measuring and laying out at 300x200 gives the children real bounds. Without this
            // step every view stays 0x0 and the touch lands on no child.
            root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 300, 200);
            long now = SystemClock.uptimeMillis();
            // A DOWN followed 50 ms later by an UP, moving from (20,130) to (22,131), is
            // dispatched through the root, so the root's own touch handling sees a tap on the
            // button row.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 130, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 131, 0));
            idle();
            playToEnd();
        }

        System.out.println("== empty placement");
        RewardRequester empty = new RewardRequester();
        // An empty placement id; the request listener prints how the requester answers it.
        empty.init(new ReqInfo("", 1, null), listener(AdRequestListener.class, "empty request"));
        empty.request();
        idle();
    }
}
