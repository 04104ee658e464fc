// Stand-in for the 360 ad SDK's entry point: keeps the config it was set up with and hands out ad
// loaders.
package com.qihoo.ak;

import android.content.Context;

import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.ad.ad.InterstitialAd;
import com.qihoo.ak.ad.ad.RewardAd;
import com.qihoo.ak.ad.ad.SplashAd;
import com.qihoo.ak.ad.ad.UnifiedAd;

public final class AkSDK {
    private static volatile AkConfig config;

    private AkSDK() {
    }

    public static void init(Context context, AkConfig config) {
        AkSDK.config = config;
    }

    /** The config given to init, or null before it. */
    public static AkConfig getConfig() {
        return config;
    }

    public static RewardAd getRewardAd(String placementId) {
        return new RewardAd(placementId);
    }

    public static InterstitialAd getInterstitialAd(String placementId) {
        return new InterstitialAd(placementId);
    }

    public static SplashAd getSplashAd(String placementId) {
        return new SplashAd(placementId);
    }

    public static ExpressAd getExpressAd(String placementId) {
        return new ExpressAd(placementId);
    }

    public static UnifiedAd getUnifiedAd(String placementId) {
        return new UnifiedAd(placementId);
    }
}
