// Stand-in for the 360 ad SDK's unified ad events.
package com.qihoo.ak.ad.listener;

import android.view.View;

public interface UnifiedEventListener {
    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose();

    void onBindFailed(int code, String message);
}
