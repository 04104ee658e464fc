package com.bravonor.adsdk.TTAd;

import android.content.Context;
import android.view.View;

import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.NativeListener;
import com.kwad.sdk.api.KsDrawAd;

/**
 * A loaded draw ad for the app: gives its view and reports its show and click through the
 * NativeListener under its uuid.
 */
public class DrawModelAdData implements DrawModelAd {
    private Context context;
    /** Another source's draw ad; the Kuaishou path passes null. */
    private Object ad;
    /**
     * Used for the view and for events, so it must not be null.
     */
    private KsDrawAd ksDrawAd;
    private String posId;
    private int index;
    private String nativeUuid;
    private NativeListener nativeListener;

    public DrawModelAdData(Context context, Object ad, KsDrawAd ksDrawAd, String posId, int index) {
        this.context = context;
        this.ad = ad;
        this.ksDrawAd = ksDrawAd;
        this.posId = posId;
        this.index = index;
    }

    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public void setNativeListener(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
        // The interaction listener is installed only here, so shows and clicks are reported only
        // after setNativeListener.
        ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                // nativeUuid is read at click time, so setNativeUuid may come before or after
                // setNativeListener.
                DrawModelAdData.this.nativeListener.click("ks", index, "", "", posId, "draw", nativeUuid);
            }

            @Override
            public void onAdShow() {
                DrawModelAdData.this.nativeListener.show("ks", index, "", "", posId, "draw", nativeUuid);
            }
        });
    }

    @Override
    public View getDrawView() {
        // The view is built with the context given at construction.
        return ksDrawAd.getDrawView(context);
    }
}
