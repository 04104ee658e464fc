package com.bravonor.adsdk.Interface;

/**
 * Show and click of one native API ad element; object is the element's ad item.
 */
public interface KjApiNativeListener {
    /**
     * The ad item arrives untyped; the caller casts it.
     */
    void onClickKjApiListener(Object object);

    void onShowKjApiListener(Object object);
}
