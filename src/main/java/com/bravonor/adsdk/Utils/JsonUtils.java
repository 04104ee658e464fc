package com.bravonor.adsdk.Utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The ad API's wire format: JSON text sent and answered Base64-encoded.
 */
public class JsonUtils {

    public static String encode(Map<String, String> params) {
        // A LinkedHashMap from buildParams keeps its key order in the JSON.
        String json = new Gson().toJson(params);
        // NO_WRAP keeps the result on one line, where the default flag inserts line breaks.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Gives the JSON text of an answer, or null when it is not Base64. */
    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Trim drops surrounding whitespace; DEFAULT decoding accepts line breaks inside.
            return new String(Base64.decode(data.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
