/*
 * Reads WH_UPDATE_URL from meta-data and, when it is set, fetches JSON on a background thread and
 * parses it into UpdateInfo with Gson. It compares versionCode with the installed long version
 * code. Only when the server's number is strictly greater does it post to the main thread a toast
 * and a VIEW intent on downloadUrl. Every failure, from network to parsing, is logged and nothing
 * is shown. The singleton holds only the application context.
 */
package com.pelmevia.sdk.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the update server named by the WH_UPDATE_URL meta-data for the newest version and offers it
 * when it is newer than this app.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    private static UpdateHelper sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The server's answer. */
    static class UpdateInfo {
        /**
         * Gson fills these by field name, so the JSON keys must be exactly versionCode,
         * versionName and downloadUrl.
         */
        long versionCode;
        String versionName;
        String downloadUrl;
    }

    private UpdateHelper(Context context) {
        mContext = context;
    }

    public static synchronized UpdateHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt when called with a different application context.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new UpdateHelper(app);
        }
        return sInstance;
    }

    public void checkUpdate() {
        String url = MetaDataUtils.getMetaDataValue(mContext, "WH_UPDATE_URL");
        // With no URL configured, no thread is started at all.
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "checkUpdate: no WH_UPDATE_URL, nothing to check");
            return;
        }
        new Thread(() -> {
            try {
                UpdateInfo info = new Gson().fromJson(get(url), UpdateInfo.class);
                long own = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode();
                Log.d(TAG, "checkUpdate: server " + info.versionCode + ", own " + own);
                // The comparison is strict: server 12 against installed 12 offers nothing, while
                // 13 offers the update.
                if (info.versionCode > own) {
                    // Posted to the main looper because the toast and startActivity run there.
                    mHandler.post(() -> offer(info));
                }
            } catch (Exception e) {
                Log.e(TAG, "checkUpdate failed: " + url, e);
            }
        }).start();
    }

    private void offer(UpdateInfo info) {
        ToastUtil.show(mContext, "New version " + info.versionName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl));
        // NEW_TASK is needed because the intent starts from the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "offer: nothing opens " + info.downloadUrl, e);
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            // Any code other than 200 throws, and the catch in checkUpdate logs it.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            conn.disconnect();
        }
    }
}
