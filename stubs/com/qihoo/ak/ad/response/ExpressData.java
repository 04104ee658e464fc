// Stand-in for the 360 ad SDK's loaded express ad: rendered into a view of the asked size; its corner
// button closes it.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.ak.ad.listener.ExpressEventListener;
import com.qihoo.ak.info.ExpressAdSize;

public final class ExpressData extends AkData {
    public static final int ERROR_BAD_SIZE = 40003;
    private final ExpressAdSize adSize;
    private ExpressEventListener renderListener;

    public ExpressData(String placementId, int index, int testAdType, String testAdSize, ExpressAdSize adSize) {
        super(placementId, index, testAdType, testAdSize);
        this.adSize = adSize;
    }

    public void setEventListener(ExpressEventListener listener) {
        eventListener = listener;
        renderListener = listener;
    }

    /** The ad's view, or null (after onRenderFailed) when no positive size was asked. */
    public View render(Activity activity) {
        if (adSize == null || adSize.getWidthDp() <= 0 || adSize.getHeightDp() <= 0) {
            if (renderListener != null) {
                renderListener.onRenderFailed(ERROR_BAD_SIZE, "express ad size must be positive");
            }
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        View view = makeView(activity, "×");
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.getWidthDp() * density),
                (int) (adSize.getHeightDp() * density)));
        if (renderListener != null) {
            renderListener.onRenderSuccess(view);
        }
        reportShow(view);
        if (showType == 13) {
            play(view, true, null);
        }
        return view;
    }
}
