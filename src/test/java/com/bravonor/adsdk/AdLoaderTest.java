/*
 * Robolectric tests for the splash loader and the API native loader, run against a local
 * AdApiServer that GlobalConstants.API_URL points at. Loading and reporting go over HTTP and
 * finish on the main looper, so waitFor polls: it idles the looper and sleeps until the expected
 * callbacks or server counts appear. One Rec object implements all four listener interfaces and
 * turns each callback into a string in ev, so assertions check the order of events across
 * listeners. The api helper swaps in a second server that answers with fixed text, for malformed
 * or special answers.
 */
package com.bravonor.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.center.AdCenter;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.splash.ApiNativeAdLoader;
import com.bravonor.adsdk.splash.SplashAdLoader;
import com.bravonor.adsdk.view.roundView;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapi.AdApiServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * Started in setUp and stopped in tearDown. It counts notice and click requests and serves
     * images, pages and the downloaded app.
     */
    private final AdApiServer server = new AdApiServer();
    private final Rec rec = new Rec();
    private Activity activity;
    private FrameLayout container;
    private roundView skip;

    @Before
    public void setUp() throws Exception {
        server.start();
        // API_URL is static. It is set again before each test because api() and earlier tests
        // change it.
        GlobalConstants.API_URL = server.getAdUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCenter.getInstance(activity).init(activity, "app-1");
        container = new FrameLayout(activity);
        activity.setContentView(container);
        skip = new roundView(activity);
    }

    @After
    public void tearDown() {
        server.stop();
        Glide.tearDown();
    }

    private void splash(String slot, String adTag) {
        // The constructor starts the load at once. rec serves as both the splash listener and the
        // state listener. Error events carry "pos", the message, the ad tag, "req", a code and 2,
        // in that order.
        new SplashAdLoader(activity, container, skip, rec, rec, slot, "req", adTag, "pos", 2);
    }

    /** Points the SDK at an ad API that answers every request with text in the wire format (Base64). */
    private static HttpServer api(String text) throws IOException {
        // Port 0 asks the system for a free port, which is read back below to build the URL.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body is the Base64 encoding of the given text, which is the form the SDK decodes.
        byte[] body = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
        api.createContext("/ad", ex -> AdApiServer.send(ex, 200, "text/plain", body));
        api.start();
        GlobalConstants.API_URL = "http://127.0.0.1:" + api.getAddress().getPort() + "/ad";
        return api;
    }

    @Test
    public void splashShowsApiImageAndClickOpensPage() throws Exception {
        // The skip view sits in the caller's own layout, beside the ad container.
        ViewGroup content = (ViewGroup) container.getParent();
        content.addView(skip);
        splash("s1", "");
        // The exposure notice reaching the server is the sign that the ad has been shown.
        waitFor(() -> server.getNoticeCount() == 1);
        assertEquals(Arrays.asList("loaded", "show", "exposure", "state show pos req splash"), rec.ev);
        assertEquals(content, container.getParent());
        ViewGroup root = (ViewGroup) container.getChildAt(0);
        // The root holds the ad image, two further image views and, at index 3, the skip view
        // taken from the caller's layout.
        assertEquals(4, root.getChildCount());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(90, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        // Pixel (45,80) is the centre of the 90x160 bitmap.
        assertEquals(0xffe53935, bitmap.getPixel(45, 80));
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) root.getChildAt(0)).getScaleType());
        waitFor(() -> ((ImageView) root.getChildAt(1)).getDrawable() != null);
        assertTrue(((ImageView) root.getChildAt(2)).getDrawable() != null);
        assertEquals(skip, root.getChildAt(3));
        assertEquals("跳过 5", skip.getText().toString());

        rec.ev.clear();
        container.performClick();
        waitFor(() -> server.getClickCount() == 1);
        // The click report sends the container's width and height as query values, which is why
        // the width must be above zero.
        assertEquals("GET ad=1&w=" + container.getWidth() + "&h=" + container.getHeight(), server.getLastClick());
        assertTrue(container.getWidth() > 0);
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.bravonor.adsdk.activity.AppActivity", page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/page?ad=1", page.getStringExtra("bravonor_adUrl"));
        // The page activity gets the ad's page URL and its title, "s1 ad 1", as extras.
        assertEquals("s1 ad 1", page.getStringExtra("bravonor_adTitle"));
        assertEquals(Arrays.asList("click", "dismiss", "state click pos req splash"), rec.ev);
        // the stopped countdown dismisses no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The size stays at 3 because no dismiss follows the click.
        assertEquals(3, rec.ev.size());
    }

    @Test
    public void splashCountdownEndOrSkipClickDismissesOnce() throws Exception {
        splash("s1", "");
        waitFor(() -> rec.ev.contains("exposure"));
        // After 3.1 seconds the countdown that started at 5 shows 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("跳过 2", skip.getText().toString());
        // Three more seconds run the countdown out, which dismisses the splash. The later skip
        // click adds no second dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        skip.performClick();
        assertEquals(1, rec.ev.stream().filter("dismiss"::equals).count());

        rec.ev.clear();
        splash("s2", "");
        waitFor(() -> rec.ev.contains("exposure"));
        skip.performClick();
        // A second skip click is ignored. The countdown stops at the first skip, so its text stays
        // at "跳过 5".
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, rec.ev.stream().filter("dismiss"::equals).count());
        assertEquals("跳过 5", skip.getText().toString());
    }

    @Test
    public void splashErrorsClearContainerAndReachListenersByAdTag() throws Exception {
        container.addView(new View(activity));
        splash("", "");
        waitFor(() -> rec.ev.size() == 2);
        // An empty slot id fails with code 400. The ad tag is empty, which leaves two spaces in
        // the message, and the view already in the container is removed.
        assertEquals(Arrays.asList("failed slot id is empty", "state error pos slot id is empty  req 400 2"), rec.ev);
        assertEquals(0, container.getChildCount());

        rec.ev.clear();
        server.setAdCount(0);
        splash("s1", "next");
        waitFor(() -> rec.ev.size() == 1);
        // With a non-empty ad tag and no ads, this one state error, with an empty code, is the
        // only event when the wait ends.
        assertEquals("state error pos 暂无广告数据 next req  2", rec.ev.get(0));

        rec.ev.clear();
        server.setAdCount(3);
        server.setBrokenPictures(true);
        splash("s1", "");
        waitFor(() -> rec.ev.contains("failed 图片加载失败"));
        // Broken pictures are reported with code 0, and the container is cleared.
        assertEquals("state error pos 图片加载失败  req 0 2", rec.ev.get(rec.ev.size() - 1));
        assertEquals(0, container.getChildCount());

        rec.ev.clear();
        server.stop();
        splash("s1", "");
        waitFor(() -> rec.ev.size() == 2);
        // With the server down the error message varies, so only its prefix and the code 500 are
        // checked.
        assertTrue(rec.ev.get(1), rec.ev.get(1).startsWith("state error pos ") && rec.ev.get(1).endsWith(" req 500 2"));

        // A show before the load has answered is reported as a failure.
        rec.ev.clear();
        // The static switch is reset in the finally block so that it cannot leak into other tests.
        GlobalConstants.IS_LOADSHOW_SPLIT = true;
        try {
            new SplashAdLoader(activity, container, skip, rec, rec, "s1", "req", "", "pos", 2).apiListener.onAdShowApi(null, null);
        } finally {
            GlobalConstants.IS_LOADSHOW_SPLIT = false;
        }
        // The failure is reported synchronously by the call on apiListener.
        assertEquals(Arrays.asList("failed 图片地址为空", "state error pos 图片地址为空  req 0 2"), rec.ev);
        // The constructor's own load then still finishes and adds two more events.
        waitFor(() -> rec.ev.size() == 4);
    }

    @Test
    public void answersThatAreNotJsonFailAndClicksWithoutClickDefineGoOut() throws Exception {
        HttpServer api = api("Service Unavailable");
        try {
            splash("s1", "");
            waitFor(() -> rec.ev.size() == 2);
            // Text that is not JSON fails the splash with one parse message and the native load
            // below with another; both use code 0.
            assertEquals(Arrays.asList("failed 返回的数据Gson解析不出", "state error pos 返回的数据Gson解析不出  req 0 2"), rec.ev);
            rec.ev.clear();
            new ApiNativeAdLoader(activity, rec, rec, "n1", "pl", "api", 2);
            waitFor(() -> rec.ev.size() == 2);
            assertEquals(Arrays.asList("reqError 返回的数据Gson解析出错", "native error api 返回的数据Gson解析出错 pl 0"), rec.ev);
        } finally {
            // Stopping with 0 closes the server without waiting.
            api.stop(0);
        }

        // An answer whose ad has click notice URLs and no isClickDefine.
        String base = server.getBaseUrl();
        // The answer has click notice URLs and a clickUrl but no isClickDefine. A click then sends
        // a GET to the notice URL and opens the clickUrl page directly, for the splash and for a
        // native ad.
        api = api("{\"code\":\"200\",\"adms\":[{\"adName\":\"plain\",\"picUrl\":\"" + base + "/img/p.png\","
                + "\"clickNoticeUrls\":[\"" + base + "/notice/click?ad=9\"],\"clickUrl\":\"" + base + "/page?ad=9\"}]}");
        try {
            rec.ev.clear();
            splash("s1", "");
            waitFor(() -> rec.ev.contains("exposure"));
            container.performClick();
            waitFor(() -> server.getClickCount() == 1);
            assertEquals("GET ad=9", server.getLastClick());
            assertEquals(base + "/page?ad=9", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("bravonor_adUrl"));
            List<NativeElementData2> ads = new ArrayList<>();
            rec.natives = ads;
            new ApiNativeAdLoader(activity, rec, rec, "n1", "pl", "api", 1);
            waitFor(() -> ads.size() == 1);
            View view = new View(activity);
            ads.get(0).bindView(view);
            view.performClick();
            waitFor(() -> server.getClickCount() == 2);
            assertEquals(base + "/page?ad=9", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("bravonor_adUrl"));
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void nativeReportsShownElementAndClickDownloadsApp() throws Exception {
        List<NativeElementData2> ads = new ArrayList<>();
        rec.natives = ads;
        new ApiNativeAdLoader(activity, rec, rec, "n1", "pl", "api", 2);
        waitFor(() -> ads.size() == 2);
        assertEquals("n1 ad 1", ads.get(0).getTitle());
        assertEquals(server.getBaseUrl() + "/img/n1-2.png", ads.get(1).getImgUrl());
        // Titles and image URLs follow the slot and the ad's position, and each ad gets its own
        // uuid.
        assertTrue(!ads.get(0).getNativeUuid().equals(ads.get(1).getNativeUuid()));

        View first = new View(activity);
        ads.get(0).bindView(first);
        // Binding a view counts as exposure straight away: the listener hears it along with a
        // native show of type "xxl" and the ad's uuid, and a notice is sent.
        assertEquals(Arrays.asList("exposed", "native show api pl xxl " + ads.get(0).getNativeUuid()), rec.ev);
        waitFor(() -> server.getNoticeCount() == 1);

        rec.ev.clear();
        View second = new View(activity);
        ads.get(1).bindView(second);
        second.performClick();
        // The native click state event is the fourth event recorded after the click.
        assertEquals("native click api pl xxl " + ads.get(1).getNativeUuid(), rec.ev.get(3));
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        // The second ad's click is reported with POST, and it leads to an app download and an
        // install intent instead of a page.
        assertEquals("POST ad=2", server.getLastClick());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("n1-app2.apk", apk.getName());
        // The downloaded file takes its name from the slot and the ad, and is 2048 bytes long.
        assertEquals(2048, apk.length());

        rec.ev.clear();
        new ApiNativeAdLoader(activity, rec, rec, "", "pl", "api", 2);
        waitFor(() -> rec.ev.size() == 2);
        // An empty slot id fails the native load with code 400.
        assertEquals(Arrays.asList("reqError slot id is empty", "native error api slot id is empty pl 400"), rec.ev);
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Each of up to 250 rounds idles the main looper so that callbacks posted from network
        // threads run, then sleeps 20 ms, about five seconds in all before "timed out".
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Records what every listener hears. */
    static class Rec implements KjSplashAdListener, AdStateListener, NativeAdListener2, NativeListener {
        /**
         * Every callback adds a line here except reqSuccess, whose ads go to natives.
         */
        final List<String> ev = new ArrayList<>();
        /**
         * This must be set before any native load that succeeds, because reqSuccess adds to it.
         */
        List<NativeElementData2> natives;

        public void onADLoaded() { ev.add("loaded"); }
        public void onAdShow() { ev.add("show"); }
        public void onADExposure() { ev.add("exposure"); }
        public void onAdClick() { ev.add("click"); }
        public void onAdDismiss() { ev.add("dismiss"); }
        public void onFailed(String msg) { ev.add("failed " + msg); }
        /**
         * The three-argument show and click record splash state events; the seven-argument forms
         * below record native ones with their uuid.
         */
        public void show(String p, String id, String type) { ev.add("state show " + p + " " + id + " " + type); }
        public void click(String p, String id, String type) { ev.add("state click " + p + " " + id + " " + type); }
        public void error(String p, String msg, String tag, String id, String code, int i) {
            ev.add("state error " + p + " " + msg + " " + tag + " " + id + " " + code + " " + i);
        }
        public void reqSuccess(List<NativeElementData2> list) { natives.addAll(list); }
        public void reqError(String msg) { ev.add("reqError " + msg); }
        public void onADExposed() { ev.add("exposed"); }
        public void onADClicked() { ev.add("clicked"); }
        public void show(String p, int i, String tag, String req, String id, String type, String uuid) {
            ev.add("native show " + p + " " + id + " " + type + " " + uuid);
        }
        public void click(String p, int i, String tag, String req, String id, String type, String uuid) {
            ev.add("native click " + p + " " + id + " " + type + " " + uuid);
        }
        /**
         * The native error keeps the placement, message, slot id and code, for example "native
         * error api slot id is empty pl 400".
         */
        public void error(String p, String msg, String id, String code) { ev.add("native error " + p + " " + msg + " " + id + " " + code); }
    }
}
