package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.view.roundView;

/**
 * Skip countdown shared by every splash loader: one splash at a time.
 */
public class SplashSkipHelper {
    /**
     * Main-looper handler, so the ticks and the click both run on the UI thread and never race.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable tick;
    private static boolean stopped = true;
    /**
     * Set by finishSplash and cleared only by the next startCountdown; while true, no further
     * onAdDismiss is sent.
     */
    private static boolean handled;

    /**
     * Shows the seconds left on view each second; at the end, or on a click on view, the splash
     * is finished and a non-null listener hears onAdDismiss once.
     */
    public static void startCountdown(int seconds, final KjSplashAdListener listener, Context context, final roundView view) {
        // Cancels a previous splash's tick, so two countdowns never run at once.
        stopCountdown();
        stopped = false;
        handled = false;
        // Kept in an array so the runnable can change it. With seconds 3 the view shows "跳过 3",
        // "跳过 2", "跳过 1" and skips one second later. A count of 0 or less skips at once.
        final int[] left = {seconds};
        tick = new Runnable() {
            @Override
            public void run() {
                if (left[0] <= 0) {
                    skip(listener);
                    return;
                }
                view.setText("跳过 " + left[0]);
                left[0]--;
                handler.postDelayed(this, 1000);
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click after the countdown ended or was stopped does nothing.
                if (!stopped) {
                    skip(listener);
                }
            }
        });
        // The first tick runs now, so the label shows without a one-second wait.
        tick.run();
    }

    private static void skip(KjSplashAdListener listener) {
        stopCountdown();
        // Without a listener the host's own SDK reports the dismissal (see isHandled).
        if (listener != null && !handled) {
            // Marked handled before the listener runs, so a dismissal reported from inside
            // onAdDismiss is not sent twice.
            finishSplash();
            listener.onAdDismiss();
        }
    }

    public static void stopCountdown() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
        stopped = true;
    }

    public static boolean isCountdownStopped() {
        return stopped;
    }

    /** Marks the current splash as dismissed, so the dismissal is reported only once. */
    public static void finishSplash() {
        stopCountdown();
        handled = true;
    }

    public static boolean isHandled() {
        return handled;
    }
}
