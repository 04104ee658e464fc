package com.pelmevia.sdk.ad;

/**
 * Tells the game that it may quit.
 */
public interface ExitGameCallBack {
    /**
     * Called when no strategy handled the exit.
     */
    void onExitGame();
}
