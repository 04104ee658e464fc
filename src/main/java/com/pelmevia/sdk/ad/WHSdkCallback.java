package com.pelmevia.sdk.ad;

/**
 * Receives WHSdk's ad event strings, such as "Reward$Show" or "Interstitial$Failed$message".
 */
public interface WHSdkCallback {
    /**
     * Called on the thread the strategy reports on; AdHelper does not switch threads.
     */
    void callback(String event);
}
