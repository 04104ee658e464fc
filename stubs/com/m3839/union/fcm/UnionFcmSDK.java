// Stand-in for the m3839 UnionFcm anti-addiction sign-in SDK, which can't be had: it checks the
// parameters and answers the listener at once; no sign-in service is contacted.
package com.m3839.union.fcm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class UnionFcmSDK {
    public static final int CODE_OK = 100;
    public static final int CODE_PARAM_ERROR = -1;
    private static final String TAG = "UnionFcmSDK";
    private static boolean sDebug;

    /** Answers CODE_OK when a game id is given, CODE_PARAM_ERROR otherwise. */
    public static void initSDK(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        int code = TextUtils.isEmpty(param.gameId) ? CODE_PARAM_ERROR : CODE_OK;
        String info = code == CODE_OK ? "init ok, game " + param.gameId + ", mode " + param.mode
                + ", orientation " + param.orientation : "gameId is empty";
        if (sDebug) {
            Log.d(TAG, "initSDK: " + info + ", contact " + param.contact);
        }
        listener.onFcm(code, info);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
