/*
 * Fetches a splash ad from the SDK's own HTTP API and renders it as an image inside the caller's
 * container. The constructor keeps the application context, builds the bottom-left logo and a root
 * layout, and sends an encoded request. onReqSuccess decodes and parses the reply and routes it
 * through apiListener. A "200" reply with a non-null first item stores that item and signals
 * onADLoaded, then shows at once unless GlobalConstants.IS_LOADSHOW_SPLIT is set, in which case
 * onAdShowApi waits for an outside call. Showing loads the picture with Glide, stacks the views,
 * starts a countdown on adView and reports exposure. A click sends notices and then either
 * downloads an app or opens the click URL in AppActivity.
 */
package com.bravonor.adsdk.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjApiListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.R;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.NoticeUtils;
import com.bravonor.adsdk.Utils.JsonUtils;
import com.bravonor.adsdk.Utils.RequestUtils;
import com.bravonor.adsdk.Utils.SplashSkipHelper;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.request.ApiRequest;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;

public class SplashAdLoader implements ReqCallBack<String> {
    private Context context;
    private RelativeLayout rootLayout;
    private ImageView adImageView;
    private roundView adView;
    private ViewGroup adContainer;
    private ImageView logoView;
    private ImageView alliedLogoView;
    /**
     * adData is the whole parsed reply, and adItem is its first item. adItem must be set before
     * onAdClickApi runs, because that method reads it directly.
     */
    private AdKjApiData adData;
    private AdKjApiData.AdKjApiItemData adItem;
    private AdStateListener stateListener;
    private KjSplashAdListener splashListener;
    private String codeId;
    private String requestId;
    private String adTag;
    private String adSlotId;
    private int index;

    public SplashAdLoader(Context context, ViewGroup adContainer, roundView adView, AdStateListener stateListener, KjSplashAdListener splashAdListener,
                          String codeId, String requestId, String adTag, String adSlotId, int index) {
        // The application context outlives the caller's Activity. Since it is not an Activity, the
        // later startActivity call needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.adView = adView;
        this.adContainer = adContainer;
        this.stateListener = stateListener;
        this.splashListener = splashAdListener;
        this.codeId = codeId;
        this.requestId = requestId;
        this.adTag = adTag;
        this.adSlotId = adSlotId;
        this.index = index;
        requestAd();
    }

    @Override
    public void onReqFailed(int requestType, String errorStr) {
        // Only TYPE_API_AD failures are handled, and others are ignored. A failure becomes a code
        // "500" error through onAdTimeoutApi.
        switch (requestType) {
            case ApiRequest.TYPE_API_AD:
                apiListener.onAdTimeoutApi(errorStr);
                break;
        }
    }

    private void requestAd() {
        // The logo is a 10 dp square with 12 dp left and bottom margins. At a density of 3.0, for
        // example, that is 30 px with 36 px margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
        logoView = new ImageView(context);
        logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.bravonor_sdk_logo));
        logoView.setLayoutParams(lp);
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Params are built for type "apiAd" with codeId and requestId and encoded with JsonUtils.
        // The reply comes back to this object through onReqSuccess or onReqFailed.
        ApiRequest.requestApiAd(context, JsonUtils.encode(RequestUtils.buildParams(context, "apiAd", codeId, requestId)), this);
    }

    @Override
    public void onReqSuccess(int requestType, String str) {
        switch (requestType) {
            case ApiRequest.TYPE_API_AD:
                Gson gson = new Gson();
                // The body is decoded with JsonUtils before Gson parses it. A null result, or a
                // body that is not JSON, is reported as its own error.
                AdKjApiData ad;
                try {
                    ad = gson.fromJson(JsonUtils.decode(str), AdKjApiData.class);
                } catch (JsonSyntaxException e) {
                    ad = null;
                }
                if (ad != null) {
                    // Any code other than "200" is an API error. A missing code or msg is replaced
                    // by "0" or a default message.
                    if ("200".equals(ad.getCode())) {
                        apiListener.onAdLoadSuccessApi(ad);
                    } else {
                        String code, msg;
                        code = ad.getCode() != null ? ad.getCode() : "0";
                        msg = ad.getMsg() != null ? ad.getMsg() : "未知错误";
                        apiListener.onAdErrorApi(code, msg);
                    }
                } else {
                    apiListener.onAdErrorApi("0", "返回的数据Gson解析不出");
                }
                break;
        }
    }

    public KjApiListener apiListener = new KjApiListener() {
        @Override
        public void onAdLoadSuccessApi(AdKjApiData ad) {
            adData = ad;
            // The list must be non-empty and its first entry non-null. A list whose first entry is
            // null counts as no data and is reported with an empty code.
            if (adData.getAdms() != null && adData.getAdms().size() > 0 && adData.getAdms().get(0) != null) {

                adItem = adData.getAdms().get(0);
                splashListener.onADLoaded();
                // When the split flag is set, the caller must trigger onAdShowApi itself. Neither
                // argument is read.
                if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                    apiListener.onAdShowApi(null, null);
                }
            } else {
                notifyError("", "暂无广告数据");
            }
        }

        @Override
        public void onAdShowApi(ViewGroup view, Object object) {
            // Clears whatever the container held, including an earlier show, before a fresh root
            // layout is attached.
            adContainer.removeAllViews();
            rootLayout = new RelativeLayout(context);
            // Root width comes from GlobalConstants.Width, and height from the container's last
            // measured height, which is 0 if the container has not been measured yet.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GlobalConstants.Width, adContainer.getMeasuredHeight());
            rootLayout.setLayoutParams(params);
            if (rootLayout.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootLayout.getParent();
                parent.removeAllViews();
            }
            adContainer.addView(rootLayout);
            int height;
            // A height under 20 px is treated as not yet laid out, and the global height is used
            // instead. For example, a container of height 0 gives the image
            // GlobalConstants.Height, while one of 1600 gives 1600.
            if (adContainer.getHeight() < 20) {
                height = GlobalConstants.Height;
            } else {
                height = adContainer.getHeight();
            }
            adImageView = new ImageView(context);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(GlobalConstants.Width, height);
            adImageView.setLayoutParams(params2);
            if (adImageView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adImageView.getParent();
                parent.removeAllViews();
            }
            // Detaching logoView from an earlier parent lets it be added to the new root. Note
            // that removeAllViews also clears that parent's other children.
            if (logoView.getParent() != null) {
                ViewGroup parent = (ViewGroup) logoView.getParent();
                parent.removeAllViews();
            }
            // A show before a successful load has no adItem and is reported by the next branch.
            if (adItem != null && !TextUtils.isEmpty(adItem.getAlliedLogo())) {
                // The partner logo is a 10 dp square at the bottom right with 12 dp right and
                // bottom margins, mirroring the SDK logo on the left.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
                alliedLogoView = new ImageView(context);
                // Glide fills this view asynchronously. The view is added to rootLayout only once
                // the main picture is ready.
                Glide.with(context).load(adItem.getAlliedLogo()).into(alliedLogoView);
                alliedLogoView.setLayoutParams(lp);

                if (alliedLogoView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) alliedLogoView.getParent();
                    parent.removeAllViews();
                }
            }
            if (adItem != null && !TextUtils.isEmpty(adItem.getPicUrl())) {
                String adUrl = adItem.getPicUrl();
                Glide.with(context).asBitmap()
                        .load(adUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                //宽度加三分之一高度仍小于高度的竖长图用CENTER_CROP,否则FIT_CENTER
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                // Integer examples: for 600x1200, 600 + 400 = 1000 < 1200, so
                                // CENTER_CROP is used. For 900x1200, 900 + 400 = 1300, so
                                // FIT_CENTER is used.
                                if ((w + h / 3) < h) {
                                    adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                                adImageView.setImageBitmap(bitmap);
                                // The order of addView calls sets the stacking: the picture at the
                                // bottom, then the logos, then adView on top, so the countdown
                                // view stays visible and can be clicked.
                                rootLayout.addView(adImageView);
                                if (alliedLogoView != null) {
                                    rootLayout.addView(alliedLogoView);
                                }
                                rootLayout.addView(logoView);
                                if (adView != null) {
                                    // adView belongs to the caller and may already have a parent.
                                    // addView throws IllegalStateException for a child that still
                                    // has one.
                                    if (adView.getParent() != null) {
                                        ViewGroup parent = (ViewGroup) adView.getParent();
                                        parent.removeView(adView);
                                    }
                                    rootLayout.addView(adView);
                                    // Starts a 5-second countdown, which onAdClickApi stops if it
                                    // is still running.
                                    SplashSkipHelper.startCountdown(5, splashListener, context, adView);

                                }
                                // Show, exposure and the state report fire only after the bitmap
                                // is in place, so a failed image load never reports an exposure.
                                splashListener.onAdShow();
                                splashListener.onADExposure();
                                stateListener.show(adSlotId, requestId, "splash");
                                if (adItem.getCallbackNoticeUrls() != null) {
                                    // Exposure URLs are sent as given, without macro replacement,
                                    // with the same 14 argument used for click notices.
                                    NoticeUtils.sendNotice(context, adItem.getCallbackNoticeUrls(), 14, adItem.getMethod());//曝光回调
                                }
                                // The click handler is on the whole container and is set only
                                // after a successful show, so container clicks reach onAdClickApi
                                // only once adItem is set.
                                adContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        apiListener.onAdClickApi(null);
                                    }
                                });

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // An image failure clears the container through notifyError and
                                // reports code "0".
                                notifyError("0", "图片加载失败");
                            }
                        });
            } else {
                // Uses code "0", like the image-load failure, so the two cases differ only by
                // message.
                notifyError("0", "图片地址为空");
            }
        }

        @Override
        public void onAdClickApi(Object object) {
            // The countdown is stopped only if it is still running, so a click after it ends skips
            // stopCountdown.
            if (!SplashSkipHelper.isCountdownStopped()){
                SplashSkipHelper.stopCountdown();
            }
            //点击回调
            if (adItem.getClickNoticeUrls() != null && adItem.getClickNoticeUrls().length > 0) {
                // Click URLs with macros need the container size stored globally before
                // replaceMacros runs, so these two assignments must come first. Without
                // isClickDefine the URLs go out as given.
                if ("1".equals(adItem.getIsClickDefine())) {
                    GlobalConstants.KJ_API_WIDTH = adContainer.getWidth();
                    GlobalConstants.KJ_API_HEIGHT = adContainer.getHeight();
                    // Each URL goes through replaceMacros into a new array, which leaves adItem's
                    // own URLs unchanged.
                    String[] clickUrls = new String[adItem.getClickNoticeUrls().length];
                    for (int i = 0; i < adItem.getClickNoticeUrls().length; i++) {
                        clickUrls[i] = RequestUtils.replaceMacros(adItem.getClickNoticeUrls()[i]);
                    }
                    NoticeUtils.sendNotice(context, clickUrls, 14, adItem.getMethod());//点击回调
                } else {
                    NoticeUtils.sendNotice(context, adItem.getClickNoticeUrls(), 14, adItem.getMethod());//点击回调
                }
            }
            //判断是否下载app,否则在AppActivity中打开链接
            if ("1".equals(adItem.getIsDownApp())) {
                String adName;
                // When the app name is empty, the target package name is used as the download's
                // display name.
                if (TextUtils.isEmpty(adItem.getAppName())) {
                    adName = adItem.getTargetPack();
                } else {
                    adName = adItem.getAppName();
                }
                // The file id comes from the whole reply's id through RequestUtils.getFileId. The
                // item is attached to the FileInfo so the download keeps its ad data.
                FileInfo info = new FileInfo(RequestUtils.getFileId(adData.getId()), adItem.getClickUrl(), adName, 0, 0, adItem.getTargetPack());
                info.setAdKjApiItemData(adItem);
                download.down(context, info);
            } else {
                Intent intent = new Intent(context, AppActivity.class);
                intent.putExtra("bravonor_adUrl", adItem.getClickUrl());
                intent.putExtra("bravonor_adTitle", adItem.getAdName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Whichever branch ran, a click both reports onAdClick and dismisses the splash.
            splashListener.onAdClick();
            splashListener.onAdDismiss();
            stateListener.click(adSlotId, requestId, "splash");
        }

        @Override
        public void onAdTimeoutApi(String error) {
            notifyError("500", error);
        }

        @Override
        public void onAdErrorApi(String code, String message) {
            notifyError(code, message);
        }
    };

    private void notifyError(String code, String message) {
        // The container is cleared when present, so a failed show leaves it empty.
        if (adContainer != null) adContainer.removeAllViews();
        // An empty adTag means a direct caller, which gets onFailed. stateListener gets every
        // error along with the tag, requestId, code and index.
        if ("".equals(adTag)) {
            splashListener.onFailed(message);
        }
        stateListener.error(adSlotId, message, adTag, requestId, code, index);
    }
}
