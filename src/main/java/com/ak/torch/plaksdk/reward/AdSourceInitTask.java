package com.ak.torch.plaksdk.reward;

import java.util.concurrent.Callable;

/**
 * Initialises the ad source only when that has not been done yet, so running it on every request
 * is harmless.
 */
final class AdSourceInitTask implements Callable {
    private RewardRequester requester;

    AdSourceInitTask(RewardRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object call() {
        if (!requester.isAdSourceInit())
            requester.initAdSource();

        return null;
    }
}
