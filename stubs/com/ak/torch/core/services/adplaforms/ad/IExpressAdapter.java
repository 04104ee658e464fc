// Stand-in for the mediation host's express (ready-drawn) ad.
package com.ak.torch.core.services.adplaforms.ad;

import android.app.Activity;
import android.view.View;

import com.ak.torch.core.services.adplaforms.listener.TorchCoreRenderListener;

public interface IExpressAdapter extends IAdapter<IExpressAdapter> {
    /** The ad's view, or null when it could not be drawn. */
    View render(Activity activity);

    void setRenderListener(TorchCoreRenderListener<IExpressAdapter> listener);

    int getAdSourceId();
}
