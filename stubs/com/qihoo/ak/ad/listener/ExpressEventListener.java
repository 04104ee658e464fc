// Stand-in for the 360 ad SDK's express ad events.
package com.qihoo.ak.ad.listener;

import android.view.View;

public interface ExpressEventListener extends AkEventListener {
    void onRenderSuccess(View view);

    void onRenderFailed(int code, String message);
}
