package com.bravonor.adsdk.Utils;

import android.content.Context;

import com.bravonor.adsdk.global.GlobalConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds ad API requests and fills the macros of its URLs.
 */
public class RequestUtils {
    /** Click-size macros of click notice URLs. */
    public static final String MACRO_WIDTH = "__WIDTH__";
    public static final String MACRO_HEIGHT = "__HEIGHT__";

    public static Map<String, String> buildParams(Context context, String adType, String slotId, String placementId) {
        // Insertion order is kept, so the encoded JSON lists the keys in this order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("adType", adType);
        params.put("slotId", slotId);
        params.put("placementId", placementId);
        params.put("appId", GlobalConstants.APP_ID);
        params.put("packageName", context.getPackageName());
        return params;
    }

    /** Fills the click-size macros with GlobalConstants.KJ_API_WIDTH and KJ_API_HEIGHT. */
    public static String replaceMacros(String url) {
        if (url == null) {
            return null;
        }
        // Every occurrence is replaced, and a URL without macros comes back unchanged.
        return url.replace(MACRO_WIDTH, String.valueOf(GlobalConstants.KJ_API_WIDTH))
                .replace(MACRO_HEIGHT, String.valueOf(GlobalConstants.KJ_API_HEIGHT));
    }

    /** The download id of an ad answer id. */
    public static int getFileId(String id) {
        // The mask clears the sign bit, so the result is 0 or positive: a hash of -5 becomes
        // 2147483643. Different ids can share a value.
        return id == null ? 0 : id.hashCode() & 0x7fffffff;
    }
}
