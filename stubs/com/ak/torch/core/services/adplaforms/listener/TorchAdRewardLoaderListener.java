// Stand-in for the mediation host's reward cache events.
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchAdRewardLoaderListener<A> {
    void onAdCached(A adapter);

    void onAdCachedFailed(int code, String message);
}
