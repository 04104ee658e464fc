// Stand-in for the 360 ad SDK's loaded unified (native) ad: its texts and image links, bound to the
// app's views; a video ad plays in the bound media view.
package com.qihoo.ak.ad.response;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.ak.ad.listener.UnifiedEventListener;
import com.qihoo.ak.info.AkVideoOption;
import com.qihoo.ak.view.unified.UnifiedBuilder;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedData extends AkData {
    public static final int ERROR_NO_ROOT = 40004;
    private UnifiedEventListener unifiedListener;
    private AkVideoOption videoOption;

    public UnifiedData(String placementId, int index, int testAdType, String testAdSize) {
        super(placementId, index, testAdType, testAdSize);
    }

    public void setEventListener(UnifiedEventListener listener) {
        unifiedListener = listener;
    }

    public void setVideoOption(AkVideoOption option) {
        videoOption = option;
    }

    public String getTitle() {
        return title();
    }

    public String getDesc() {
        return "Placement " + placementId + ", show type " + showType;
    }

    public String getCallToAction() {
        return getActionType() == 1 ? "Download" : "Open";
    }

    private String link(String name) {
        return "https://ad.example/" + placementId + "/" + index + "/" + name;
    }

    public String getLogo() {
        return link("logo.png");
    }

    /** Three images for show type 12, else one. */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < (showType == 12 ? 3 : 1); i++) {
            list.add(link("image" + i + ".png"));
        }
        return list;
    }

    public String getContentImg() {
        return getImageList().get(0);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Fills the bound text views, makes the root and bound views clickable and reports the show; a video
     * ad plays in the media view, at once with auto play, else when it is clicked.
     */
    public void setBuilder(Activity activity, UnifiedBuilder builder) {
        if (builder.rootView == null) {
            if (unifiedListener != null) {
                unifiedListener.onBindFailed(ERROR_NO_ROOT, "no root view bound");
            }
            return;
        }
        setText(builder.titleView, getTitle());
        setText(builder.descView, getDesc());
        setText(builder.callToActionView, getCallToAction());
        setText(builder.adSourceView, getAkSourceName());
        View[] clickable = {builder.rootView, builder.titleView, builder.descView, builder.callToActionView,
                builder.contentImgView, builder.iconView, builder.adSourceView};
        for (View view : clickable) {
            if (view != null) {
                view.setOnClickListener(this::click);
            }
        }
        if (unifiedListener != null) {
            unifiedListener.onAdShow(builder.rootView);
        }
        if (showType == 13 && builder.mediaView != null) {
            if (videoOption == null || videoOption.autoPlay) {
                play(builder.mediaView, true, null);
            } else {
                builder.mediaView.setOnClickListener(v -> play(builder.mediaView, true, null));
            }
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    void reportClick(View view) {
        if (unifiedListener != null) {
            unifiedListener.onAdClick(view);
        }
    }
}
