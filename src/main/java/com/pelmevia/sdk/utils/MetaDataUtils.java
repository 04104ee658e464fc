package com.pelmevia.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads the host app's application meta-data.
 */
public class MetaDataUtils {
    /**
     * Log tag for the lookup failures below.
     */
    private static final String TAG = "MetaDataUtils";

    /**
     * Returns the value as a String (aapt stores numbers such as 4399 as numbers), null when absent.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data at all leaves the bundle null, so a missing bundle and
            // a missing key both give null.
            Object value = metaData == null ? null : metaData.get(key);
            // The stored type is kept until here, where a number becomes its decimal text.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the lookup of the app's own package can fail here. It is logged with the key
            // and treated like an absent value.
            Log.e(TAG, "getMetaDataValue: " + key, e);
            return null;
        }
    }
}
