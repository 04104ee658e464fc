// Stand-in for the 360 ad SDK's Interstitial load answer; the data is one InterstitialData.
package com.qihoo.ak.ad.listener;

public interface InterstitialAdListener extends AkAdLoadListener<Object> {
}
