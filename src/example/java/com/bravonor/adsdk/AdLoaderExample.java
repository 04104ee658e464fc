/*
 * Runs the host side of an ad SDK against a local AdApiServer, whose URL replaces
 * GlobalConstants.API_URL before AdCenter is initialised. A splash is loaded into a FrameLayout
 * and must reach exposure, with one exposure notice at the server; then its countdown runs and it
 * is clicked. Next, two native ads are requested through ApiNativeAdLoader, bound to views, and
 * the second is clicked. A splash with an empty slot id follows, and finally a banner from
 * JdBannerAd. Listeners only print, and waitFor pumps the main looper with real sleeps because the
 * steps wait on requests to a live local server. The finally block stops the server even when a
 * wait fails.
 */
package com.bravonor.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.b.JdBannerAd;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.center.AdCenter;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.splash.ApiNativeAdLoader;
import com.bravonor.adsdk.splash.SplashAdLoader;
import com.bravonor.adsdk.view.roundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapi.AdApiServer;

/**
 * Plays the host app of the ad SDK: a splash and native ads from the (stand-in) ad API, then a
 * banner from a source loader.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AdApiServer server = new AdApiServer();
        server.start();
        try {
            // Set before AdCenter init and before every loader, so all of them are given the local
            // server's URL.
            GlobalConstants.API_URL = server.getAdUrl();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdCenter.getInstance(activity).init(activity, "demo-app");
            System.out.println("ad API at " + GlobalConstants.API_URL + ", screen " + GlobalConstants.Width + "x" + GlobalConstants.Height);

            // Splash
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            roundView skip = new roundView(activity);
            List<String> events = new ArrayList<>();
            // Constructing the loader is enough to start it. The instance is not kept, so progress
            // is visible only through the listeners, the events list and the server's counters.
            new SplashAdLoader(activity, container, skip, stateListener(), splashListener(events),
                    "splash-slot", "req-1", "", "slot-1", 0);
            // Both conditions must hold at once: the listener heard onADExposure and the server
            // received exactly one exposure notice.
            waitFor(() -> events.contains("onADExposure") && server.getNoticeCount() == 1);
            // Reads the splash layout as container child 0 with the image as that view's child 0.
            // The casts throw ClassCastException if the layout differs.
            ViewGroup root = (ViewGroup) container.getChildAt(0);
            ImageView image = (ImageView) root.getChildAt(0);
            System.out.println("splash views: " + root.getChildCount() + ", image "
                    + ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() + "x"
                    + ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() + " " + image.getScaleType()
                    + ", skip view says \"" + skip.getText() + "\", exposure notices at server: " + server.getNoticeCount());
            // Advancing the looper clock by 2500 ms runs the countdown tasks scheduled in that
            // span, and the skip view's text is printed again to show how far it got.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            System.out.println("2.5 s later the skip view says \"" + skip.getText() + "\"");
            System.out.println("-- click the splash (container " + container.getWidth() + "x" + container.getHeight() + ")");
            // The click must yield one click notice at the server. getNextStartedActivity then
            // takes the started intent and removes it, so later checks see only intents started
            // afterwards.
            container.performClick();
            waitFor(() -> server.getClickCount() == 1);
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            System.out.println("click notice at server: " + server.getLastClick());
            // The landing page's URL and title are read from the intent extras "bravonor_adUrl"
            // and "bravonor_adTitle".
            System.out.println("started " + page.getComponent().getShortClassName() + " url="
                    + page.getStringExtra("bravonor_adUrl") + " title=" + page.getStringExtra("bravonor_adTitle"));

            // Native ads
            System.out.println("-- native ads, count 2");
            List<NativeElementData2> natives = new ArrayList<>();
            new ApiNativeAdLoader(activity, new NativeAdListener2() {
                @Override
                public void reqSuccess(List<NativeElementData2> list) {
                    System.out.println("reqSuccess: " + list.size() + " ads");
                    for (NativeElementData2 e : list) {
                        System.out.println("  " + e.getTitle() + " " + e.getImgUrl() + " uuid=" + e.getNativeUuid());
                    }
                    natives.addAll(list);
                }

                @Override
                public void reqError(String msg) {
                    System.out.println("reqError: " + msg);
                }

                @Override
                public void onADExposed() {
                    System.out.println("onADExposed");
                }

                @Override
                public void onADClicked() {
                    System.out.println("onADClicked");
                }
            }, nativeListener(), "native-slot", "placement-1", "api", 2);
            // Waits for exactly two collected ads, matching the count 2 passed last to the loader.
            waitFor(() -> natives.size() == 2);
            System.out.println("-- bind " + natives.get(0).getTitle());
            natives.get(0).bindView(new TextView(activity));
            NativeElementData2 second = natives.get(1);
            TextView card = new TextView(activity);
            card.setText(second.getTitle());
            container.addView(card);
            System.out.println("-- bind " + second.getTitle() + " and click it");
            second.bindView(card);
            card.performClick();
            // The splash already produced one exposure notice and one click notice. Totals of 3
            // and 2 therefore mean two more exposures and this card's click. peek checks for a
            // started activity without removing it, so the next line can still take it.
            waitFor(() -> server.getNoticeCount() == 3 && server.getClickCount() == 2 && shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
            System.out.println("notices at server: exposure " + server.getNoticeCount() + ", click " + server.getClickCount()
                    + " (last " + server.getLastClick() + ")");
            // The install intent's data is a file path. Its size is read from the local file
            // system to show how many bytes were saved.
            System.out.println("installer asked for " + install.getData() + " (" + new java.io.File(install.getData().getPath()).length()
                    + " bytes, " + install.getType() + ")");

            // A failing request
            System.out.println("-- splash with an empty slot id");
            // The same loader with an empty slot id and last argument 1. The events list still
            // holds the first splash's entries, so the wait looks only for onFailed.
            new SplashAdLoader(activity, container, skip, stateListener(), splashListener(events), "", "req-2", "", "slot-2", 1);
            waitFor(() -> events.contains("onFailed"));

            // A source loader: a banner from the JD network (a stand-in) loaded into the Activity
            System.out.println("-- JD banner (source loader b.JdBannerAd)");
            FrameLayout bannerBox = new FrameLayout(activity);
            container.addView(bannerBox);
            // A one-element array lets the anonymous listener store the view it is handed, because
            // captured locals must be effectively final.
            View[] banner = new View[1];
            // AdView stores the banner view and onAdReady attaches it, so onAdReady needs AdView
            // to have come first; addView with a null view would throw.
            new JdBannerAd(activity, "jd-banner-1", "", new BannerAdListener() {
                @Override
                public void onAdReady() {
                    System.out.println("banner listener: onAdReady, add the banner to the Activity");
                    bannerBox.addView(banner[0]);
                }

                @Override
                public void AdView(View view) {
                    System.out.println("banner listener: AdView " + view.getLayoutParams().width + "x" + view.getLayoutParams().height);
                    banner[0] = view;
                }

                @Override
                public void onAdShow() {
                    System.out.println("banner listener: onAdShow");
                }

                @Override
                public void onAdClick() {
                    System.out.println("banner listener: onAdClick");
                }

                @Override
                public void onAdClose() {
                    System.out.println("banner listener: onAdClose, banner shown: " + banner[0].isShown());
                }

                @Override
                public void onFailed(String msg) {
                    System.out.println("banner listener: onFailed(" + msg + ")");
                }
            }, stateListener(), 0);
            waitFor(() -> banner[0] != null);
            System.out.println("-- click the banner, then its close mark");
            // The banner body is clicked first, then child 1, its close mark; onAdClose prints
            // whether the banner is still shown at that point.
            banner[0].performClick();
            ((ViewGroup) banner[0]).getChildAt(1).performClick();
        } finally {
            server.stop();
        }
    }

    /**
     * say() prints the full event but records it with everything from the first parenthesis
     * removed. For example, onFailed(msg) is stored as onFailed, so the waits can match it without
     * knowing the message.
     */
    private static KjSplashAdListener splashListener(List<String> events) {
        return new KjSplashAdListener() {
            private void say(String event) {
                System.out.println("splash listener: " + event);
                events.add(event.replaceAll("\\(.*", ""));
            }

            @Override
            public void onADLoaded() {
                say("onADLoaded");
            }

            @Override
            public void onAdShow() {
                say("onAdShow");
            }

            @Override
            public void onADExposure() {
                say("onADExposure");
            }

            @Override
            public void onAdClick() {
                say("onAdClick");
            }

            @Override
            public void onAdDismiss() {
                say("onAdDismiss");
            }

            @Override
            public void onFailed(String msg) {
                say("onFailed(" + msg + ")");
            }
        };
    }

    /**
     * Returns a listener that only prints. A new one is made for each splash and for the banner,
     * so their lines interleave in the output.
     */
    private static AdStateListener stateListener() {
        return new AdStateListener() {
            @Override
            public void show(String platform, String placementId, String adType) {
                System.out.println("state listener: show " + platform + " " + placementId + " " + adType);
            }

            @Override
            public void click(String platform, String placementId, String adType) {
                System.out.println("state listener: click " + platform + " " + placementId + " " + adType);
            }

            @Override
            public void error(String platform, String msg, String adTag, String placementId, String code, int index) {
                System.out.println("state listener: error " + platform + " msg=" + msg + " code=" + code + " index=" + index);
            }
        };
    }

    private static NativeListener nativeListener() {
        return new NativeListener() {
            @Override
            public void show(String platform, int index, String adTag, String requestId, String placementId, String adType, String uuid) {
                System.out.println("native listener: show " + platform + " " + placementId + " " + adType + " uuid=" + uuid);
            }

            @Override
            public void click(String platform, int index, String adTag, String requestId, String placementId, String adType, String uuid) {
                System.out.println("native listener: click " + platform + " " + placementId + " " + adType + " uuid=" + uuid);
            }

            @Override
            public void error(String platform, String msg, String placementId, String code) {
                System.out.println("native listener: error " + platform + " " + msg + " " + code);
            }
        };
    }

    /** Runs the main looper until cond holds (at most ~5 s). */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds, each pumping the main looper and then sleeping 20 ms of real time, so
        // the limit is about 5 s plus the time spent in idle().
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted during the final sleep before the condition is checked once
        // more; if it still fails, the test ends with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        if (!cond.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
