package com.ak.torch.plaksdk.reward;

import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdRequesterServiceImpl;

import java.util.concurrent.Callable;

/**
 * Initialises the ad source only when that has not been done yet, so running it on every request
 * is harmless. First stage of every requester's request().
 */
public final class AdSourceInitTask implements Callable {
    private AbstractAdRequesterServiceImpl<?> requester;

    public AdSourceInitTask(AbstractAdRequesterServiceImpl<?> requester) {
        this.requester = requester;
    }

    @Override
    public Object call() {
        if (!requester.isAdSourceInit())
            requester.initAdSource();

        return null;
    }
}
