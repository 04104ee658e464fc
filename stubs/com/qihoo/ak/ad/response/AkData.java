// Stand-in for the 360 ad SDK's loaded ad base: one ad built from its request. Its view is a plain text
// view; a click on it is the ad's click (and downloads the app for action type 1), its corner button
// closes it; it plays for PLAY_MS (as a video where it is one).
package com.qihoo.ak.ad.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.ak.AkSDK;
import com.qihoo.ak.ad.listener.AkDownloadListener;
import com.qihoo.ak.ad.listener.AkEventListener;
import com.qihoo.ak.ad.listener.AkVideoListener;

import java.io.File;

public class AkData {
    public static final int PLAY_MS = 5000;
    static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    final String placementId;
    final int index;
    /** 10 small image, 11 large image, 12 three images, 13 video: the test type if one, else by index. */
    final int showType;
    final int imageWidth;
    final int imageHeight;
    AkDownloadListener downloadListener;
    AkVideoListener videoListener;
    AkEventListener eventListener;

    AkData(String placementId, int index, int testAdType, String testAdSize) {
        this.placementId = placementId;
        this.index = index;
        showType = testAdType >= 10 && testAdType <= 13 ? testAdType : (index % 2 == 0 ? 11 : 13);
        // The test size "WxH" sets the image size.
        String[] wh = testAdSize == null ? new String[0] : testAdSize.split("x");
        boolean sized = wh.length == 2 && wh[0].matches("\\d+") && wh[1].matches("\\d+");
        imageWidth = sized ? Integer.parseInt(wh[0]) : 1280;
        imageHeight = sized ? Integer.parseInt(wh[1]) : 720;
    }

    public String getAkSourceName() {
        return "360";
    }

    /** Test ads have no price; others 100 per place in the list. */
    public int getEcpm() {
        return AkSDK.getConfig().testAd ? 0 : 100 * (index + 1);
    }

    /** 1 (download an app) for even places in the list, 0 (open a page) for odd. */
    public int getActionType() {
        return index % 2 == 0 ? 1 : 0;
    }

    public void setDownloadListener(AkDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoListener(AkVideoListener listener) {
        videoListener = listener;
    }

    String title() {
        return "Ad " + (index + 1) + " of " + placementId;
    }

    void reportShow(View view) {
        if (eventListener != null) {
            eventListener.onAdShow(view);
        }
    }

    void reportClick(View view) {
        if (eventListener != null) {
            eventListener.onAdClick(view);
        }
    }

    /** byUser: closed with the corner button before the end. */
    void reportClose(View view, boolean byUser) {
        if (eventListener != null) {
            eventListener.onAdClose(view);
        }
    }

    FrameLayout makeView(Context context, String closeText) {
        final FrameLayout view = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(title());
        body.setOnClickListener(v -> click(view));
        view.addView(body, new FrameLayout.LayoutParams(MATCH, MATCH));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setOnClickListener(v -> close(view, true));
        view.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Shows the ad's view over parent and plays it; at the end runs atEnd and closes. */
    void present(ViewGroup parent, String closeText, boolean video, Runnable atEnd) {
        final FrameLayout view = makeView(parent.getContext(), closeText);
        parent.addView(view, new FrameLayout.LayoutParams(MATCH, MATCH));
        reportShow(view);
        play(view, video, () -> {
            if (atEnd != null) {
                atEnd.run();
            }
            close(view, false);
        });
    }

    /** Plays view for PLAY_MS, reporting the video where there is one, then runs atEnd unless view was closed. */
    void play(View view, boolean video, Runnable atEnd) {
        final AkVideoListener listener = video ? videoListener : null;
        if (listener != null) {
            listener.onVideoLoad();
            listener.onVideoStart(PLAY_MS);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (Boolean.TRUE.equals(view.getTag())) {
                return;
            }
            if (listener != null) {
                listener.onVideoCompleted(PLAY_MS);
            }
            if (atEnd != null) {
                atEnd.run();
            }
        }, PLAY_MS);
    }

    void click(View view) {
        reportClick(view);
        if (getActionType() == 1 && downloadListener != null) {
            String file = new File(view.getContext().getCacheDir(), placementId + ".apk").getPath();
            downloadListener.onStart();
            downloadListener.onProgress(50);
            downloadListener.onProgress(100);
            downloadListener.onCompleted(file);
            downloadListener.onInstall("app." + placementId);
        }
    }

    void close(View view, boolean byUser) {
        if (Boolean.TRUE.equals(view.getTag())) {
            return;
        }
        view.setTag(true);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        reportClose(view, byUser);
    }
}
