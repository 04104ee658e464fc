// Stand-in for the mediation host's own root view for unified ads: it notes touch points and reports
// its ad coming into and out of sight.
package com.ak.torch.core.services.adplaforms.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ak.torch.base.monitor.onAdVisibleChangedListener;

import java.util.ArrayList;
import java.util.List;

public class TorchRootView extends FrameLayout implements ITorchRootView {
    private onAdVisibleChangedListener showListener;
    private boolean bound;
    private Point pointDown;
    private Point pointUp;

    public TorchRootView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setShowListener(onAdVisibleChangedListener listener) {
        showListener = listener;
    }

    @Override
    public void bindAd(Activity activity) {
        bound = true;
        if (isAttachedToWindow() && showListener != null) {
            showListener.onAdRootViewShow(this);
        }
    }

    @Override
    public void replaceRootView(ViewGroup newRoot, boolean dropOld) {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (!dropOld) {
            for (View child : old) {
                newRoot.addView(child);
            }
        }
        addView(newRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public Point getPointDown() {
        return pointDown;
    }

    @Override
    public Point getPointUp() {
        return pointUp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pointDown = new Point((int) ev.getX(), (int) ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            pointUp = new Point((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bound && showListener != null) {
            showListener.onAdRootViewShow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bound && showListener != null) {
            showListener.onAdRootViewGone(this);
        }
    }
}
