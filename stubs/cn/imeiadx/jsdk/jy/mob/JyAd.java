// Stand-in for the JY ad network SDK (cn.imeiadx.jsdk.jy.mob), which can't be had here: its entry
// point, which builds an ad view and requests its ad.
package cn.imeiadx.jsdk.jy.mob;

import android.app.Activity;

public class JyAd {

    public static JyAdView initNormalAdView(Activity activity, String placementId, int width, int height,
                                            JyAdListener2 listener, boolean flag) {
        JyAdView view = new JyAdView(activity, listener);
        view.request(placementId);
        return view;
    }
}
