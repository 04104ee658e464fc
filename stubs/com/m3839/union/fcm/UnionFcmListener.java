// Stand-in for the m3839 UnionFcm anti-addiction sign-in SDK, which can't be had: only the members
// HYKBDeAddicted calls.
package com.m3839.union.fcm;

/** Hears the outcome of UnionFcmSDK.initSDK. */
public interface UnionFcmListener {
    void onFcm(int code, String info);
}
