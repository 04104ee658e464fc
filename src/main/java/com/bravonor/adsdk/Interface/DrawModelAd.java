package com.bravonor.adsdk.Interface;

import android.view.View;

/**
 * A loaded draw ad as the app uses it: the view to show.
 */
public interface DrawModelAd {
    /**
     * DrawModelAdData asks the Kuaishou ad for its view again on each call.
     */
    View getDrawView();
}
