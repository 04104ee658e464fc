// Stand-in for the mediation host's video events.
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchCoreVideoListener<A> {
    void onVideoLoad(A adapter);

    void onVideoError(A adapter, int code, String message);

    void onVideoStart(A adapter, int durationMs);

    void onVideoPaused(A adapter, int positionMs);

    void onVideoContinue(A adapter, int positionMs);

    void onVideoCompleted(A adapter, int positionMs);
}
