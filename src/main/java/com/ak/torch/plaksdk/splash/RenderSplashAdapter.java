/*
 * Wraps one loaded splash response so the mediation core can read its source name, eCPM and action
 * type, display it in an activity or a container, and receive its show, click and close events. It
 * holds two listeners: a render listener set through setRenderSplashListener and a core event
 * listener set through setEventListener. Each notify method calls the render listener first and
 * then the event listener, skipping any that is null. RenderSplashRequester calls these notify
 * methods when the splash SDK reports events.
 */
package com.ak.torch.plaksdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.core.services.adplaforms.ad.IRenderSplashAdapter;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;
import com.ak.torch.core.services.adplaforms.mediation.adapter.AbstractRenderSplashAdapterImpl;
import com.qihoo.ak.ad.response.SplashData;

public final class RenderSplashAdapter extends AbstractRenderSplashAdapterImpl {
    private TorchCoreEventListener<IRenderSplashAdapter> eventListener;
    private RenderSplashAdEventListener renderListener;
    /**
     * Set only by show(ViewGroup). When the ad is shown through show(Activity), this stays null,
     * and the notify methods pass null as the container.
     */
    private ViewGroup adContainer;
    private SplashData splashData;

    public RenderSplashAdapter(ReqInfo reqInfo, SplashData splashData) {
        super(splashData, reqInfo);
        this.splashData = splashData;
    }

    @Override
    public String getAdSourceName() {
        return splashData.getAkSourceName();
    }

    @Override
    public String getAdSourceIcon() {
        return "";
    }

    @Override
    public int getECPM() {
        // Non-positive prices collapse to -1. An eCPM of 0 or -5 gives -1, while 300 is returned
        // as 300.
        if (splashData.getEcpm() <= 0) {
            return -1;
        }
        return splashData.getEcpm();
    }

    @Override
    public int getActionType() {
        return splashData.getActionType();
    }

    @Override
    public void setEventListener(TorchCoreEventListener<IRenderSplashAdapter> eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Download and video listeners are not stored, so no such events reach the core from this
     * adapter.
     */
    @Override
    public void setDownloadListener(final TorchCoreDownloadListener<IRenderSplashAdapter> listener) {

    }

    @Override
    public void setVideoListener(TorchCoreVideoListener<IRenderSplashAdapter> videoListener) {

    }

    @Override
    public void show(Activity activity) {
        // When the activity is finishing and a render listener is registered, a render failure is
        // reported and the ad is not shown.
        if (activity.isFinishing()) {
            if (renderListener != null) {
                renderListener.onRenderFailure(11010021, "AK渲染开屏View返回后，当前Activity正在销毁");
                return;
            }
        }
        splashData.show(activity);
    }

    @Override
    public void show(ViewGroup container) {
        this.adContainer = container;
        splashData.show(container);
    }

    @Override
    public void setRenderSplashListener(RenderSplashAdEventListener listener) {
        this.renderListener = listener;
    }

    /**
     * Forwards a click with the container recorded by show(ViewGroup); the event listener gets
     * null for both click points.
     */
    public void notifyAdClick() {
        if (renderListener != null) {
            renderListener.onAdClick(adContainer);
        }
        if (eventListener != null) {
            eventListener.onAdClick(this, adContainer, null, null);
        }
    }

    public void notifyAdShow() {
        if (renderListener != null) {
            renderListener.onAdShowed(adContainer);
        }
        if (eventListener != null) {
            eventListener.onAdSourceAdShow(this);
        }
    }

    public void notifyAdClose() {
        if (renderListener != null) {
            renderListener.onAdClose();
        }
        if (eventListener != null) {
            eventListener.onAdClose(this);
        }
    }
}
