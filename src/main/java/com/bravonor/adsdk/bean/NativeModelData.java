package com.bravonor.adsdk.bean;

import android.view.View;

/**
 * A native model ad: its rendered view, the source it came from and its id for reports.
 */
public class NativeModelData implements ModelAdResponse {
    private View view;
    /** The source's own ad object behind the view, when the loader keeps one. */
    private Object ad;
    private String switchAd;
    /**
     * Id for reports; null until setNativeUuid is called.
     */
    private String nativeUuid;

    /**
     * Leaves the view null until setView is called.
     */
    public NativeModelData() {
    }

    public NativeModelData(View view, Object ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setSwitchAd(String switchAd) {
        this.switchAd = switchAd;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }
}
