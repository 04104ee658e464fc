// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: its interstitial,
// shown in a dialog.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial extends JadAd {
    private Dialog dialog;

    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    /** Shows the rendered ad in a dialog; does nothing before it is rendered. */
    public void showInterstitialAd(Activity activity) {
        if (adView == null || dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(adView);
        dialog.show();
    }

    @Override
    protected void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        listener.onAdDismissed();
    }

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.destroy();
    }
}
