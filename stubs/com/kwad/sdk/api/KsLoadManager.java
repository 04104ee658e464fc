// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: its loads,
// answered on the main looper; a position id of 0 or less fails.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Kuaishou SDK, which fetches ads over the network, this stub builds local placeholder
 * ads on the main looper and fails only a position id of 0 or less, always with code 40003;
 * full-screen and interstitial loads always give exactly one ad.
 */
public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    /** The error message for a bad position id, or null when it can load. */
    private static String check(KsScene scene) {
        return scene.getPosId() <= 0 ? "invalid posId: " + scene.getPosId() : null;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> {
            if (check(scene) != null) {
                listener.onError(40003, check(scene));
                return;
            }
            List<KsDrawAd> list = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                list.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(list);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (check(scene) != null) {
                listener.onError(40003, check(scene));
                return;
            }
            listener.onRequestResult(1);
            List<KsFullScreenVideoAd> list = new ArrayList<>();
            list.add(new KsFullScreenVideoAd());
            listener.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        handler.post(() -> {
            if (check(scene) != null) {
                listener.onError(40003, check(scene));
                return;
            }
            listener.onRequestResult(1);
            List<KsInterstitialAd> list = new ArrayList<>();
            list.add(new KsInterstitialAd());
            listener.onInterstitialAdLoad(list);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> {
            if (check(scene) != null) {
                listener.onError(40003, check(scene));
                return;
            }
            List<KsFeedAd> list = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                list.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(list);
        });
    }
}
