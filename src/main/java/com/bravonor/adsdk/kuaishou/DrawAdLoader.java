/*
 * Requests draw-format ads through the KsAdSDK load manager as soon as the loader is constructed,
 * and hands them to the caller as DrawModelAd wrappers. The constructor stores the context,
 * position id, slot and both listeners, then calls loadDrawAd. That method builds a KsScene from
 * the numeric position id and the slot's ad count. On success each returned KsDrawAd is wrapped
 * with a fresh dash-free UUID and the NativeListener, and the whole list goes to
 * onNativeDrawAdLoad in a single call.
 */
package com.bravonor.adsdk.kuaishou;

import android.content.Context;

import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.TTAd.DrawModelAdData;
import com.bravonor.adsdk.bean.DrawSlot;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DrawAdLoader {

    private DrawModelListener drawListener;
    private NativeListener nativeListener;
    private Context context;
    private String posId;
    private DrawSlot slot;

    public DrawAdLoader(Context context, String posId, DrawSlot slot, DrawModelListener drawListener, NativeListener nativeListener) {
        this.context = context;
        this.posId = posId;
        this.slot = slot;
        this.drawListener = drawListener;
        this.nativeListener = nativeListener;
        loadDrawAd();
    }

    //========================================================================= 快手 =========================================
    private void loadDrawAd() {
        // posId must be a decimal number. Otherwise Long.parseLong throws NumberFormatException,
        // and because this runs inside the constructor, no listener is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .adNum(slot.getAdNum())
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                // A null or empty list is reported only to drawListener. nativeListener hears
                // nothing here, unlike in onError.
                if (adList == null || adList.isEmpty()) {
                    drawListener.onError("未匹配到合适的广告，请稍后再试");
                    return;
                }
                //因为可能返回多条，这里用list接收
                List<DrawModelAd> drawModelAds = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    //实例化一个数据绑定容器对象
                    DrawModelAdData adData = new DrawModelAdData(context, null, adList.get(i), posId, 1);
                    //生成一个uuid
                    adData.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
                    //将NativeListener传递给绑定容器
                    adData.setNativeListener(nativeListener);
                    //添加到一个对象列表
                    drawModelAds.add(adData);
                }
                // 这里立即触发回调给用户数据
                drawListener.onNativeDrawAdLoad(drawModelAds);
            }

            @Override
            public void onError(int code, String msg) {
                drawListener.onError(msg);
                // The numeric SDK code is passed on as a string, e.g. 40001 becomes "40001".
                nativeListener.error("ks", msg, posId, code + "");
            }
        });
    }
}
