package com.bravonor.adsdk.Utils;

import android.content.Context;

/**
 * Values the ad SDK keeps in the app's shared preferences.
 */
public class SpUtils {
    private static final String NAME = "bravonor_adsdk";

    /** The saved int, 0 when none is saved. */
    public static int getInt(Context context, String key) {
        // A missing key also gives 0, so a stored 0 and no value look the same.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
