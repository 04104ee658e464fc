// Stand-in for the mediation host's ad events.
package com.ak.torch.core.services.adplaforms.listener;

import android.graphics.Point;
import android.view.View;

public interface TorchCoreEventListener<A> {
    /** The host's root view came into sight. */
    void onRootViewAdShow(A adapter);

    /** The ad source counted a show. */
    void onAdSourceAdShow(A adapter);

    void onAdClick(A adapter, View view, Point down, Point up);

    void onAdClose(A adapter);
}
