package com.pelmevia.sdk.checkName;

/**
 * Tells whether a player name is legal.
 */
public interface CheckNameCallBack {
    /**
     * False for an empty or null name.
     */
    void onCheckName(boolean legal);
}
