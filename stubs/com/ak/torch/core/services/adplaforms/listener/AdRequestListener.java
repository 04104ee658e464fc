// Stand-in for the mediation host's request answer.
package com.ak.torch.core.services.adplaforms.listener;

public interface AdRequestListener<T> {
    void onRequestSuccess(T result);

    void onRequestFailed(int code, String message);
}
