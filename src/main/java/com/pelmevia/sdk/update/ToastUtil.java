package com.pelmevia.sdk.update;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows a short toast; call it on the main thread. */
    public static void show(Context context, String text) {
        // Toast.makeText throws on a thread without a Looper.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
