// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: its entry point.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * The real SDK gives null here until KsAdSDK.init has run; this stub never does.
     */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
