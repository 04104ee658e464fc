package com.bravonor.adsdk.api.Interface;

/**
 * Answer of an SDK request, tagged with the request type.
 */
public interface ReqCallBack<T> {
    /**
     * type names the request that answered, such as ApiRequest.TYPE_API_AD.
     */
    void onReqSuccess(int type, T result);

    void onReqFailed(int type, String reason);
}
