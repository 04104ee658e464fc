// Stand-in for the mediation host's express render result.
package com.ak.torch.core.services.adplaforms.listener;

import android.view.View;

public interface TorchCoreRenderListener<A> {
    void onAdRenderSuccess(A adapter, View view);

    void onAdRenderFailed(A adapter, int code, String message);
}
