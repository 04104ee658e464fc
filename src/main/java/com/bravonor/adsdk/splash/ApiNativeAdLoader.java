/*
 * Requests native ads from the SDK's own API and turns the reply into NativeElementData2 items for
 * a NativeAdListener2. The constructor sends the request at once with this object as the
 * ReqCallBack. onReqSuccess decodes and parses the body and hands the result to apiListener, which
 * keeps at most count items, tags each with a fresh UUID and returns them through reqSuccess. Each
 * element's show and click callbacks first set currentElement back to that element and then go
 * through apiListener. apiListener reports to NativeListener under "xxl", sends tracking URLs and,
 * on click, starts a download or opens AppActivity. Failures and timeouts all end in reportError.
 */
package com.bravonor.adsdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravonor.adsdk.Interface.KjApiListener;
import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.JsonUtils;
import com.bravonor.adsdk.Utils.NoticeUtils;
import com.bravonor.adsdk.Utils.RequestUtils;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiNativeAdLoader implements ReqCallBack<String> {
    private Activity activity;
    private NativeAdListener2 adListener;
    private NativeListener nativeListener;
    private String slotId;
    private String placementId;
    /**
     * Passed to each element and used as the platform tag in every NativeListener report.
     */
    private String adPlatform;
    /**
     * Upper bound on how many items are returned.
     */
    private int count;
    private List<AdKjApiData.AdKjApiItemData> adItems;
    /**
     * Last successful reply; a click uses its id to build the download file id.
     */
    private AdKjApiData adData;
    private String adType = "apiAd";
    /**
     * Element whose uuid goes into show and click reports; each element's listener sets it to
     * itself before calling apiListener, so the uuid matches the element shown or clicked.
     */
    private NativeElementData2 currentElement;
    private AdKjApiData.AdKjApiItemData currentItem;

    public ApiNativeAdLoader(Activity activity, NativeAdListener2 adListener,
                             NativeListener nativeListener,
                             String slotId, String placementId, String adPlatform,
                             int count) {
        this.activity = activity;
        this.adListener = adListener;
        this.nativeListener = nativeListener;
        this.slotId = slotId;
        this.placementId = placementId;
        this.adPlatform = adPlatform;
        this.count = count;
        // The request is sent from the constructor, and results arrive later through onReqSuccess
        // or onReqFailed.
        requestAd();
    }


    @Override
    public void onReqFailed(int type, String reason) {
        // Only TYPE_API_AD is handled; a failed request is treated as a timeout, which reportError
        // sends on with code "500".
        if (type == ApiRequest.TYPE_API_AD) {
            apiListener.onAdTimeoutApi(reason);
        }
    }

    private void requestAd() {
        Map<String, String> reqParams = RequestUtils.buildParams(activity, adType, slotId, placementId);
        // The parameter map is sent as one encoded JSON string.
        ApiRequest.requestApiAd(activity, JsonUtils.encode(reqParams), this);
    }

    @Override
    public void onReqSuccess(int type, String result) {
        if (type == ApiRequest.TYPE_API_AD) {
            AdKjApiData adKjApiData;
            Gson gson = new Gson();
            // The body is decoded before JSON parsing; a body that is not JSON counts as unparsed.
            // Only code "200" counts as success, and a missing code or message falls back to "0"
            // or a default text.
            result = JsonUtils.decode(result);
            try {
                adKjApiData = gson.fromJson(result, AdKjApiData.class);
            } catch (JsonSyntaxException e) {
                adKjApiData = null;
            }

            if (adKjApiData != null) {
                if ("200".equals(adKjApiData.getCode())) {
                    apiListener.onAdLoadSuccessApi(adKjApiData);
                } else {
                    String errorCode = adKjApiData.getCode() != null ? adKjApiData.getCode() : "0";
                    String errorMsg = adKjApiData.getMsg() != null ? adKjApiData.getMsg() : "未知错误";
                    apiListener.onAdErrorApi(errorCode, errorMsg);
                }
            } else {
                apiListener.onAdErrorApi("0", "返回的数据Gson解析出错");
            }
        }

    }

    /**
     * Single handler for reply, show and click events; onReqSuccess, onReqFailed and each
     * element's KjApiNativeListener all call into it.
     */
    public KjApiListener apiListener = new KjApiListener() {
        @Override
        public void onAdShowApi(ViewGroup view, Object object) {
            adListener.onADExposed();
            nativeListener.show(adPlatform, 0, "", "",
                    placementId, "xxl", currentElement.getNativeUuid());
            currentItem = (AdKjApiData.AdKjApiItemData) object;
            // Show tracking URLs are sent only when the item has them; 14 and the item's method
            // are passed to NoticeUtils as given.
            if (currentItem.getCallbackNoticeUrls() != null) {
                NoticeUtils.sendNotice(activity, currentItem.getCallbackNoticeUrls(),
                        14, currentItem.getMethod());
            }
        }

        @Override
        public void onAdClickApi(Object object) {
            adListener.onADClicked();
            nativeListener.click(adPlatform, 0, "", "",
                    placementId, "xxl", currentElement.getNativeUuid());
            currentItem = (AdKjApiData.AdKjApiItemData) object;

            // With IsClickDefine "1" each click tracking URL is filled in through
            // RequestUtils.replaceMacros before sending; otherwise, or with none given, the URLs go
            // out as given.
            if (currentItem.getClickNoticeUrls() != null && currentItem.getClickNoticeUrls().length > 0) {
                if ("1".equals(currentItem.getIsClickDefine())) {
                    String[] clickUrls = new String[currentItem.getClickNoticeUrls().length];
                    for (int i = 0; i < currentItem.getClickNoticeUrls().length; i++) {
                        clickUrls[i] = RequestUtils.replaceMacros(currentItem.getClickNoticeUrls()[i]);
                    }
                    NoticeUtils.sendNotice(activity, clickUrls, 14, currentItem.getMethod());
                } else {
                    NoticeUtils.sendNotice(activity, currentItem.getClickNoticeUrls(), 14, currentItem.getMethod());
                }


            }

            // IsDownApp "1" starts a download of ClickUrl, named by AppName or, when AppName is
            // empty, by TargetPack; any other value opens ClickUrl with its AdName in AppActivity.
            if ("1".equals(currentItem.getIsDownApp())) {
                String adName = TextUtils.isEmpty(currentItem.getAppName()) ? currentItem.getTargetPack() : currentItem.getAppName();

                FileInfo fileInfo = new FileInfo(RequestUtils.getFileId(adData.getId()), currentItem.getClickUrl(), adName, 0, 0, currentItem.getTargetPack());
                fileInfo.setAdKjApiItemData(currentItem);
                download.down(activity, fileInfo);
            } else {
                Intent intent = new Intent(activity, AppActivity.class);
                intent.putExtra("bravonor_adUrl", currentItem.getClickUrl());
                intent.putExtra("bravonor_adTitle", currentItem.getAdName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }


        }

        @Override
        public void onAdLoadSuccessApi(AdKjApiData adData) {
            // The reply is stored so that a later click can build the download file id from it.
            ApiNativeAdLoader.this.adData = adData;
            List<AdKjApiData.AdKjApiItemData> list = adData.getAdms();
            if (list != null && list.size() > 0) {
                List<NativeElementData2> reslist = new ArrayList<>();
                // Items from an earlier reply are cleared before the new list is taken.
                if (adItems != null && adItems.size() > 0) {
                    adItems.clear();
                }
                // At most count items are kept: for example, count 3 with 5 items keeps the first
                // 3 through subList, while count 5 with 3 items keeps all 3.
                if (count < list.size()) {
                    adItems = list.subList(0, count);
                } else {
                    adItems = list;
                }
                for (int i = 0; i < adItems.size(); i++) {
                    // Each element gets its own 32-character UUID with the hyphens removed, which
                    // ties its show and click reports together.
                    String nativeUuid = UUID.randomUUID().toString().replaceAll("-", "");

                    AdKjApiData.AdKjApiItemData item = adItems.get(i);
                    // Null items are skipped, so the returned list can be shorter than adItems.
                    if (item != null) {
                        currentElement = new NativeElementData2(activity, item, adPlatform);
                        currentElement.setNativeUuid(nativeUuid);
                        currentElement.setOnKjApiNativeListener(new KjApiNativeListener() {
                            // The element is captured here because currentElement is reassigned on
                            // each loop pass and by later callbacks.
                            final NativeElementData2 element = currentElement;
                            @Override
                            public void onClickKjApiListener(Object object) {
                                currentElement = element;
                                apiListener.onAdClickApi(object);
                            }

                            @Override
                            public void onShowKjApiListener(Object object) {
                                currentElement = element;
                                apiListener.onAdShowApi(null, object);
                            }
                        });
                        reslist.add(currentElement);
                    }

                }
                adListener.reqSuccess(reslist);
            } else {
                // A code-200 reply with no items is reported as an error with an empty code.
                reportError("", "暂无广告数据");
            }


        }

        @Override
        public void onAdErrorApi(String code, String msg) {
            reportError(code, msg);
        }

        @Override
        public void onAdTimeoutApi(String msg) {
            reportError("500", msg);
        }
    };

    /**
     * Every failure path ends here: the caller gets reqError, and nativeListener gets the code
     * with the platform and placement.
     */
    private void reportError(String code, String msg) {
        adListener.reqError(msg);
        nativeListener.error(adPlatform, msg, placementId, code);
    }
}
