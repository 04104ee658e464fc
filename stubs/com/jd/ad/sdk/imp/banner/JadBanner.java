// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: its banner.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner extends JadAd {

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    /** The banner takes the requested size in pixels. */
    @Override
    protected ViewGroup.LayoutParams layoutParams() {
        return new ViewGroup.LayoutParams((int) params.getWidth(), (int) params.getHeight());
    }
}
