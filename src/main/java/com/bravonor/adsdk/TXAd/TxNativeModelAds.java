/*
 * Requests native express ads from the com.qq.e SDK as soon as it is constructed, renders each
 * returned view, and reports the rendered ones to the NativeModelListener when the render counts
 * add up. loadAd builds the NativeExpressAD with an anonymous callback. onADLoaded stores how many
 * views came back in number and renders each one. onRenderSuccess appends a NativeModelData to
 * beans, and onRenderFail lowers number; both compare beans.size() with number to decide when to
 * call reqSuccess or reqError. Every callback that reports an error, a show or a click also sends
 * it to the ModelListener, tagged with the zone id.
 */
package com.bravonor.adsdk.TXAd;

import android.content.Context;
import android.util.Log;

import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeModelData;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TxNativeModelAds {
    private Context context;
    private String txAppId;
    private String adZoneId;
    private int width;
    private int height;
    private NativeModelListener listener;
    private ModelListener nativeListener;
    private NativeExpressAD nativeExpressAD;
    /**
     * Rendered ads for the current load, handed to reqSuccess; loadAd clears it so a load reports
     * only its own views.
     */
    private List<ModelAdResponse> beans = new ArrayList<>();
    private Integer adNum;
    private String spareType;
    /**
     * Not read here; passed unchanged to every nativeListener.error call.
     */
    private int errorTime;
    /**
     * Set when loadAd starts; the log lines subtract it to give milliseconds from request to
     * render or exposure.
     */
    private long start_time;

    /**
     * The constructor starts the request itself, so both listeners must be usable before it
     * returns.
     */
    public TxNativeModelAds(Context context, NativeModelListener listener, ModelListener nativeListener, String txAppId, String adZoneId, int width, int height, Integer adNum, String spareType, int errorTime) {
        this.context = context;
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.txAppId = txAppId;
        this.adZoneId = adZoneId;
        this.width = width;
        this.height = height;
        this.adNum = adNum;
        this.spareType = spareType;
        this.errorTime = errorTime;
        loadAd();
    }

    /**
     * Number of views still expected to render: set from the loaded list size, then lowered once
     * per failed render.
     */
    private Integer number = 0;

    private void loadAd() {
        start_time = System.currentTimeMillis();
        beans.clear();
        ADSize adSize = new ADSize(width, height);
        this.nativeExpressAD = new NativeExpressAD(context, adSize, adZoneId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // The caller's listener hears of the failure only when spareType is empty; the
                // nativeListener error report is sent either way.
                if ("".equals(spareType)) {
                    listener.reqError(adError.getErrorMsg());
                }
                nativeListener.error("tx", adError.getErrorMsg(), spareType, adZoneId, adError.getErrorCode() + "", errorTime);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    if ("".equals(spareType)) {
                        listener.reqError("ad is null!");
                    }
                    nativeListener.error("tx", "ad is null!", spareType, adZoneId, "", errorTime);
                } else {
                    // Must be set before render() is called, because the render callbacks compare
                    // against it.
                    number = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        NativeExpressADView nativeExpressADView = list.get(i);
                        nativeExpressADView.render();
                    }
                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Example: 3 views load and 2 have already rendered into beans. The third fails,
                // so number drops to 2 and equals beans.size(), and reqSuccess gets the two. If
                // all 3 fail, number reaches 0 with beans empty, and reqError fires.
                number--;
                if (number == beans.size()) {
                    if (beans.size() == 0) {
                        listener.reqError("广告样式渲染失败");
                    } else {
                        listener.reqSuccess(beans);
                    }
                }
                // Unlike the other error reports, this one passes an empty spareType instead of
                // the field.
                nativeListener.error("tx", "广告样式渲染失败:" + nativeExpressADView.toString(), "", adZoneId, "", errorTime);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                // 2 为视频类广告
                int adPatternType = nativeExpressADView.getBoundData().getAdPatternType();
                // Only video ads get the media listener, and all of its callbacks are empty.
                if (adPatternType == 2) {
                    nativeExpressADView.setMediaListener(mediaListener);
                }

                NativeModelData nativeModelData = new NativeModelData(nativeExpressADView, null);
                nativeModelData.setSwitchAd("tx1");
                beans.add(nativeModelData);
                Log.i("interface_time", "Native_Model_AD_TX_get：" + (System.currentTimeMillis() - start_time));
                // Fires when this success completes the expected count. Example: 2 loaded with no
                // failures, so the second success calls reqSuccess.
                if (beans.size() == number) {
                    listener.reqSuccess(beans);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i("interface_time", "Native_Model_AD_TX_show：" + (System.currentTimeMillis() - start_time));
                // Builds a report name from the view's toString: first strips the class name, then
                // the regex removes ASCII and full-width punctuation from what is left.
                String adName = nativeExpressADView.toString();
                adName = adName.replace("com.qq.e.ads.nativ.NativeExpressADView", "");
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(adName);
                adName = m.replaceAll("");
                // The same name and zone go to nativeListener.show before the caller's onAdShow.
                nativeListener.show("tx", 0, "", "", adZoneId,"xxl", adName);
                listener.onAdShow(nativeExpressADView);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                String adName = nativeExpressADView.toString();
                adName = adName.replace("com.qq.e.ads.nativ.NativeExpressADView", "");
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(adName);
                adName = m.replaceAll("");
                // Click reporting mirrors exposure: the cleaned name goes to nativeListener.click,
                // then the caller's onAdClick.
                nativeListener.click("tx", 0, "", "", adZoneId,"xxl", adName);
                listener.onAdClick(nativeExpressADView);
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                listener.onAdClose(nativeExpressADView);
            }
        });
        //设置播放器配置
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build());
        //设置浏览器类型
        nativeExpressAD.setBrowserType(BrowserType.Inner);
        //设置下载类广告下载之前用户操作流程的配置
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.setVideoPlayPolicy(1);
        // adNum is the number of ads requested; the views that come back arrive in onADLoaded.
        nativeExpressAD.loadAD(adNum);
    }

    /**
     * Attached only to video ads in onRenderSuccess; every callback ignores its event.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

}
