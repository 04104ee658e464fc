// Stand-in for the mediation host's ad source set-up service.
package com.ak.torch.core.services.adplaforms.adsource;

public interface AdSourceInitService {
    boolean isIntegrated();

    String getAdSourceName();

    int getAdSourceId();

    String getModelVersion();

    /** The ad source tells the host it is ready. */
    interface InitCallback {
        void onInitSuccess();
    }
}
