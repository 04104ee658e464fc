// Stand-in for the mediation host's root view visibility callback.
package com.ak.torch.base.monitor;

import android.view.View;

public interface onAdVisibleChangedListener {
    void onAdRootViewShow(View view);

    void onAdRootViewGone(View view);
}
