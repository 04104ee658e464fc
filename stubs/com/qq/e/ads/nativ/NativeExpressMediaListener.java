// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: a video express ad's
// player events (the stand-in's ads are no videos, so none come).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView view);

    void onVideoLoading(NativeExpressADView view);

    void onVideoReady(NativeExpressADView view, long duration);

    void onVideoStart(NativeExpressADView view);

    void onVideoPause(NativeExpressADView view);

    void onVideoComplete(NativeExpressADView view);

    void onVideoError(NativeExpressADView view, AdError error);

    void onVideoPageOpen(NativeExpressADView view);

    void onVideoPageClose(NativeExpressADView view);

    void onVideoCached(NativeExpressADView view);
}
