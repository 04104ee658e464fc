// Stand-in for the 360 ad SDK's load answer.
package com.qihoo.ak.ad.listener;

public interface AkAdLoadListener<T> {
    void onRequestSuccess(T data);

    void onRequestFailed(int code, String message);
}
