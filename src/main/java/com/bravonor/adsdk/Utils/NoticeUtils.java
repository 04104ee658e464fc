/*
 * Sends a request to each notice URL on a background worker and logs the response code or the
 * failure.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls an ad's exposure and click notice URLs.
 */
public class NoticeUtils {
    /**
     * One worker thread, so notices queue and go out one at a time in the order given.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Calls each URL off the main thread, with POST when method says so, otherwise GET. */
    public static void sendNotice(Context context, String[] urls, final int type, String method) {
        // Any method other than POST, in any letter case, and a null method, gives GET.
        final String verb = "POST".equalsIgnoreCase(method) ? "POST" : "GET";
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        conn.setRequestMethod(verb);
                        if ("POST".equals(verb)) {
                            conn.setDoOutput(true);
                            // Opening and closing the output stream sends the POST with an empty
                            // body.
                            conn.getOutputStream().close();
                        }
                        // Sends the request and waits for the answer, up to the timeouts above.
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        Log.d("NoticeUtils", "notice " + type + " " + verb + " " + url + " -> " + code);
                    } catch (Exception e) {
                        Log.e("NoticeUtils", "notice " + type + " failed: " + url + " " + e);
                    }
                }
            });
        }
    }
}
