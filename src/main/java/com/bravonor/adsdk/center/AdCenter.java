package com.bravonor.adsdk.center;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bravonor.adsdk.global.GlobalConstants;

/**
 * Entry point of the ad SDK: keeps the app id and the screen size for the loaders.
 */
public class AdCenter {
    private static AdCenter instance;

    private AdCenter() {
    }

    /**
     * context is not used. init writes its values to GlobalConstants, not to the instance.
     */
    public static synchronized AdCenter getInstance(Context context) {
        if (instance == null) {
            instance = new AdCenter();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        GlobalConstants.APP_ID = appId;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size is taken when init runs; a later rotation does not update it.
        GlobalConstants.Width = dm.widthPixels;
        GlobalConstants.Height = dm.heightPixels;
    }
}
