/*
 * Sends a body as a UTF-8 text/plain POST to the API address on a fresh thread. It then reports
 * back on the main thread through ReqCallBack, always tagged TYPE_API_AD. Each request produces
 * exactly one callback: success with the response text, or failure with the exception's message.
 * The address is read at send time, so it can be set any time before a request.
 */
package com.bravonor.adsdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.global.GlobalConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the SDK's ad API at GlobalConstants.API_URL.
 */
public class ApiRequest {
    /**
     * The type tag lets one callback object shared by several requests tell this answer apart.
     */
    public static final int TYPE_API_AD = 13;
    /**
     * Created once and bound to the main looper, so both callback methods always run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Posts body off the main thread; the answer comes on the main thread with type 13. */
    public static void requestApiAd(Context context, final String body, final ReqCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    if (GlobalConstants.API_URL == null) {
                        throw new IllegalStateException("ad API address not set");
                    }
                    result = post(GlobalConstants.API_URL, body);
                } catch (Exception e) {
                    Log.e("ApiRequest", "requestApiAd failed: " + e);
                    // String.valueOf turns a null message into "null", so err is non-null whenever
                    // an exception occurred. The branch at the post depends on this to choose
                    // failure.
                    error = String.valueOf(e.getMessage());
                }
                // Copies into finals so the inner Runnable can capture them.
                final String res = result;
                final String err = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            callBack.onReqSuccess(TYPE_API_AD, res);
                        } else {
                            callBack.onReqFailed(TYPE_API_AD, err);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            // 5 s applies to each read, not to the whole response.
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode completes the exchange; any code other than 200, including 201 or
            // 204, becomes a failure.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return buf.toString("UTF-8");
            }
        } finally {
            // The connection is released in finally, on success and on every failure path.
            conn.disconnect();
        }
    }
}
