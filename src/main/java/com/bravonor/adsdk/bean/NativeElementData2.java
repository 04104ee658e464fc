package com.bravonor.adsdk.bean;

import android.app.Activity;
import android.view.View;

import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.global.GlobalConstants;

/**
 * One native ad from the ad API, handed to the app: it reads the title and image and binds its view.
 */
public class NativeElementData2 {
    private Activity activity;
    private AdKjApiData.AdKjApiItemData item;
    private String adPlatform;
    private String nativeUuid;
    private KjApiNativeListener listener;

    public NativeElementData2(Activity activity, AdKjApiData.AdKjApiItemData item, String adPlatform) {
        this.activity = activity;
        this.item = item;
        this.adPlatform = adPlatform;
    }

    /**
     * Null when the API answer had no adName.
     */
    public String getTitle() {
        return item.getAdName();
    }

    public String getImgUrl() {
        return item.getPicUrl();
    }

    /** Reports the show of view now; a click on view reports the click with its size. */
    public void bindView(View view) {
        // Replaces any click listener already set on view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is stored globally before the listener runs, so click URL macros get
                // this view's size. A later click on another ad overwrites it.
                GlobalConstants.KJ_API_WIDTH = v.getWidth();
                GlobalConstants.KJ_API_HEIGHT = v.getHeight();
                if (listener != null) {
                    listener.onClickKjApiListener(item);
                }
            }
        });
        // The show is reported when bindView runs, not when the view reaches the screen. Set the
        // listener before bindView or this report is lost; clicks read the listener at click time.
        if (listener != null) {
            listener.onShowKjApiListener(item);
        }
    }

    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public void setOnKjApiNativeListener(KjApiNativeListener listener) {
        this.listener = listener;
    }
}
