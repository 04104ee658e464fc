// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: express ad loads,
// answered on the main looper; an empty or "0" position id fails.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads make count views on the main looper without the Tencent SDK's server request; a null,
 * empty or "0" id fails.
 */
public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This and the next three setters ignore their option, unlike the Tencent SDK.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setBrowserType(BrowserType type) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty() || "0".equals(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for posId: " + posId));
                return;
            }
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeExpressADView(context, adSize, listener));
            }
            listener.onADLoaded(list);
        });
    }
}
