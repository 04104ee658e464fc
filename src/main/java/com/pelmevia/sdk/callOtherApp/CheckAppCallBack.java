package com.pelmevia.sdk.callOtherApp;

/**
 * Tells whether an app could be opened for the request.
 */
public interface CheckAppCallBack {
    /**
     * False when no app could open the target.
     */
    void onCheckApp(boolean opened);
}
