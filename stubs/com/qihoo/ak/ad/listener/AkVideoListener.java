// Stand-in for the 360 ad SDK's video events; times in ms.
package com.qihoo.ak.ad.listener;

public interface AkVideoListener {
    void onVideoLoad();

    void onVideoError(int code, String message);

    void onVideoStart(int durationMs);

    void onVideoPaused(int positionMs);

    void onVideoContinue(int positionMs);

    void onVideoCompleted(int positionMs);
}
