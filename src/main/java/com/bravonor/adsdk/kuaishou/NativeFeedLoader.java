/*
 * Requests adNum template feed ads through the KsAdSDK load manager at construction and returns
 * them as NativeModelData items. For each returned KsFeedAd, the load callback stores a feed view,
 * tags the item with "ks" and a dash-free UUID, and calls bindFeedAd. bindFeedAd sets the video
 * play config and an interaction listener that forwards show, click and dislike to nativeListener
 * and reports show and click to modelListener under that UUID. The collected items then go to
 * reqSuccess in one call, and failures reach nativeListener only when adTag is empty.
 */
package com.bravonor.adsdk.kuaishou;

import android.content.Context;
import android.view.View;

import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.NativeModelData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NativeFeedLoader {
    private Context context;
    private String posId;
    private NativeModelListener nativeListener;
    private ModelListener modelListener;
    private int adNum;
    private String adTag;
    private int index;
    /**
     * This raw list collects every item built by the load callback, and this same list object is
     * the one passed to reqSuccess.
     */
    private ArrayList nativeDataList = new ArrayList();

    public NativeFeedLoader(Context context, String posId, NativeModelListener nativeListener, ModelListener modelListener, int adNum, String adTag, int index) {
        this.context = context;
        this.posId = posId;
        this.nativeListener = nativeListener;
        this.modelListener = modelListener;
        this.adNum = adNum;
        this.adTag = adTag;
        this.index = index;
        loadFeedAd();
    }

    private void loadFeedAd() {
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .adNum(adNum)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if ("".equals(adTag)) {
                    nativeListener.reqError(msg);
                }
                modelListener.error("ks", msg, adTag, posId, code + "", index);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list is reported with an empty code string, whereas onError
                // passes the SDK code.
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        NativeModelData data = new NativeModelData();
                        View view = list.get(i).getFeedView(context);
                        KsFeedAd ad = list.get(i);
                        data.setView(view);
                        data.setSwitchAd("ks");
                        data.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
                        // The listener bound here reads data's UUID when an event fires, so show
                        // and click reports carry the same id the caller sees in the list.
                        bindFeedAd(ad, data);
                        nativeDataList.add(data);
                    }
                    nativeListener.reqSuccess(nativeDataList);
                } else {
                    if ("".equals(adTag)) {
                        nativeListener.reqError("ad is null!");
                    }
                    modelListener.error("ks", "ad is null!", adTag, posId, "", index);
                }
            }
        });
    }

    private void bindFeedAd(KsFeedAd ad, NativeModelData data) {
        ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)//视频是否有声音
                .dataFlowAutoStart(false)//非wifi情况下，是否自动播放或者继续播放视频
                .build());
        // v, obtained from getFeedView after the play config is set, is the view passed to every
        // nativeListener callback for this ad.
        View v = ad.getFeedView(context);
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                nativeListener.onAdClick(v);
                // Click and show reports use fixed values (0, two empty strings and "xxl")
                // together with posId and the item's UUID.
                modelListener.click("ks", 0, "", "", posId, "xxl", data.getNativeUuid());
            }

            @Override
            public void onAdShow() {
                nativeListener.onAdShow(v);
                modelListener.show("ks", 0, "", "", posId, "xxl", data.getNativeUuid());
            }

            @Override
            public void onDislikeClicked() {
                nativeListener.onAdClose(v);
            }
        });
    }
}
