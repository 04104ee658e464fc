// Stand-in for the 360 ad SDK's Interstitial load answer (com.qihoo.ak.ad.listener); the data is one InterstitialData.
package com.qihoo.ak.ad.listener;

public interface InterstitialAdListener extends AkAdLoadListener<Object> {
}
