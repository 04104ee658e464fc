// Stand-in for the mediation host's unified ad root view.
package com.ak.torch.core.services.adplaforms.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.base.monitor.onAdVisibleChangedListener;

public interface ITorchRootView {
    View getView();

    void setShowListener(onAdVisibleChangedListener listener);

    /** Marks the view as holding an ad; from then on it reports coming into and out of sight. */
    void bindAd(Activity activity);

    /**
     * Puts newRoot in as the only child; dropOld false moves the old children into it,
     * true drops them.
     */
    void replaceRootView(ViewGroup newRoot, boolean dropOld);

    /** Where the last touch went down and up, or null. */
    Point getPointDown();

    Point getPointUp();
}
