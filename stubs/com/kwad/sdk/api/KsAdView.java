// Stand-in for the Kuaishou ad network SDK (com.kwad.sdk.api), which can't be had here: the
// placeholder view of its ads, a solid colour with the word AD and a close mark.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class KsAdView extends FrameLayout {
    private boolean shown;

    /** Attaching reports show once, a click the click and the close mark the close. */
    KsAdView(Context context, Runnable show, Runnable click, Runnable close) {
        super(context);
        setBackgroundColor(Color.rgb(255, 80, 0));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setTextSize(28);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(-1, -1));
        TextView closeMark = new TextView(context);
        closeMark.setText("X");
        closeMark.setTextColor(Color.WHITE);
        closeMark.setPadding(24, 8, 24, 8);
        addView(closeMark, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> click.run());
        closeMark.setOnClickListener(v -> close.run());
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    show.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
