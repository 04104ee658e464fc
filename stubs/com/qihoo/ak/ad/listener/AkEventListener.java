// Stand-in for the 360 ad SDK's show, click and close events.
package com.qihoo.ak.ad.listener;

import android.view.View;

public interface AkEventListener {
    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
