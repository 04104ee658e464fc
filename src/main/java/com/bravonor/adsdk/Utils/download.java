/*
 * Fetches an ad's file on a new thread and hands it to the system installer. The file lands in
 * app-specific external storage, or in internal storage when that is unavailable. The URL and name
 * come from FileInfo; the body is streamed to disk, then an ACTION_VIEW intent for the file is
 * posted to the main looper. On any failure the partial file is deleted and no install starts.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravonor.adsdk.bean.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's app and asks the system to install it.
 */
public class download {

    /** Downloads into the app's files off the main thread, then starts the installer. */
    public static void down(Context context, final FileInfo info) {
        // The application context is used for both the file directory and the later startActivity,
        // so the thread holds no reference to the caller's Activity; this is also why NEW_TASK is
        // added below.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalFilesDir returns null when shared storage is not mounted, and then
                // the internal files directory is used instead.
                File dir = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
                // The name is forced to end in ".apk": "game" becomes "game.apk", while "game.apk"
                // is kept as is.
                String name = info.getFileName().endsWith(".apk") ? info.getFileName() : info.getFileName() + ".apk";
                final File file = new File(dir, name);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(15000);
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] b = new byte[8192];
                        int n;
                        while ((n = in.read(b)) > 0) {
                            out.write(b, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.e("download", "download failed: " + info.getUrl() + " " + e);
                    // Deleting here ensures a truncated download is never offered to the
                    // installer.
                    file.delete();
                    return;
                }
                Log.i("download", "downloaded " + file + " (" + file.length() + " bytes)");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // This MIME type lets the system package installer claim the intent.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
