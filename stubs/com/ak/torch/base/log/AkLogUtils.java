// Stand-in for the mediation host's logger.
package com.ak.torch.base.log;

import android.util.Log;

public class AkLogUtils {
    private static final String TAG = "AkTorch";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
