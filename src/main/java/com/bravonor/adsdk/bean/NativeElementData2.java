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
    private String native_uuid;
    private KjApiNativeListener listener;

    public NativeElementData2(Activity activity, AdKjApiData.AdKjApiItemData item, String adPlatform) {
        this.activity = activity;
        this.item = item;
        this.adPlatform = adPlatform;
    }

    public String getTitle() {
        return item.getAdName();
    }

    public String getImgUrl() {
        return item.getPicUrl();
    }

    /** Reports the show of view now; a click on view reports the click with its size. */
    public void bindView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConstants.KJ_API_WIDTH = v.getWidth();
                GlobalConstants.KJ_API_HEIGHT = v.getHeight();
                if (listener != null) {
                    listener.onClickKjApiListener(item);
                }
            }
        });
        if (listener != null) {
            listener.onShowKjApiListener(item);
        }
    }

    public void setNative_uuid(String native_uuid) {
        this.native_uuid = native_uuid;
    }

    public String getNative_uuid() {
        return native_uuid;
    }

    public void setOnKjApiNativeListener(KjApiNativeListener listener) {
        this.listener = listener;
    }
}
