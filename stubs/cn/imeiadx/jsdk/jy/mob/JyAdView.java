// Stand-in for the JY ad network SDK (cn.imeiadx.jsdk.jy.mob), which can't be had here: an ad view.
// Its request answers on the main looper: an empty or "0" placement id has no ad; any other fills
// the view with a solid colour and the word AD and reports receive, then exposure. A click reports
// the click and the close mark the close.
package cn.imeiadx.jsdk.jy.mob;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class JyAdView extends FrameLayout {
    private final JyAdListener2 listener;
    private boolean open;

    JyAdView(Context context, JyAdListener2 listener) {
        super(context);
        this.listener = listener;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    void request(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty() || "0".equals(placementId)) {
                listener.onNoAD("no ad for placement " + placementId);
                return;
            }
            setBackgroundColor(Color.rgb(120, 60, 200));
            TextView text = new TextView(getContext());
            text.setText("AD");
            text.setTextColor(Color.WHITE);
            text.setTextSize(28);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(-1, -1));
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 8, 24, 8);
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
            setOnClickListener(v -> listener.onADClicked());
            close.setOnClickListener(v -> listener.onClosed());
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
