/*
 * Initialises the requester's ad source only when it is not initialised yet, and always returns
 * null.
 */
package com.ak.torch.plaksdk.splash;

import java.util.concurrent.Callable;

final class SplashInitCallable implements Callable {
    private RenderSplashRequester requester;

    SplashInitCallable(final RenderSplashRequester requester) {
        this.requester = requester;
    }

    @Override
    public Object call() {
        if (!requester.isAdSourceInit()) {
            requester.initAdSource();
        }
        return null;
    }
}
