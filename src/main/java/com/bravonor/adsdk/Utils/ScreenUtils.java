package com.bravonor.adsdk.Utils;

import android.app.Activity;

public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Activity activity) {
        // Width in the activity's current configuration, so it follows rotation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
