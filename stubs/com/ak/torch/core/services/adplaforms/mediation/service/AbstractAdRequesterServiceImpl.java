// Stand-in for the mediation host's requester base: one request to the ad source with the requester's
// id, answered on the listener given.
package com.ak.torch.core.services.adplaforms.mediation.service;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.listener.AdRequestListener;

public abstract class AbstractAdRequesterServiceImpl<T> {

    /** Host call: hands the requester its request and listener; request() follows. */
    public final void init(ReqInfo reqInfo, AdRequestListener<T> listener) {
        onInit(reqInfo, listener);
    }

    protected abstract void onInit(ReqInfo reqInfo, AdRequestListener<T> listener);

    public abstract void request();

    protected abstract int getAdSourceId();

    /** True once the ad source with this requester's id has reported onInitSuccess. */
    public final boolean isAdSourceInit() {
        AbstractAdSourceInitServiceImpl source = AbstractAdSourceInitServiceImpl.get(getAdSourceId());
        return source != null && source.isInitialised();
    }

    /** Initialises the ad source the host was given for this id, if there is one. */
    public final void initAdSource() {
        AbstractAdSourceInitServiceImpl source = AbstractAdSourceInitServiceImpl.get(getAdSourceId());
        if (source != null) {
            source.init();
        }
    }
}
