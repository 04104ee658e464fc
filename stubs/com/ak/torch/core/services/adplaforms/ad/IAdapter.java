// Stand-in for what the mediation host asks of every ad adapter.
package com.ak.torch.core.services.adplaforms.ad;

import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

public interface IAdapter<A> {
    void setEventListener(TorchCoreEventListener<A> listener);

    void setDownloadListener(TorchCoreDownloadListener<A> listener);

    void setVideoListener(TorchCoreVideoListener<A> listener);

    String getAdSourceName();

    String getAdSourceIcon();

    /** Price per thousand shows, -1 when unknown. */
    int getECPM();

    /** 0: open a page, 1: download an app, 2: other; -1 unknown. */
    int getActionType();
}
