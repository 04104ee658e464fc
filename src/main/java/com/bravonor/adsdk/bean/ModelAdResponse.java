package com.bravonor.adsdk.bean;

import android.view.View;

/**
 * A loaded native model ad as the app uses it: the view to show.
 */
public interface ModelAdResponse {
    /**
     * May be null when the ad was built without a view.
     */
    View getView();
}
