/*
 * Initializes the underlying ad SDK for the mediation layer and describes this ad source to it.
 * onAdSourceInit copies the debug flag, the test-ad switch, a custom permission adapter and the
 * SDKConfig notification and lock-screen flags into an AkConfig. It calls AkSDK.init and then
 * reports success. isIntegrated checks whether the SDK class can be loaded.
 */
package com.ak.torch.plaksdk;

import android.content.Context;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.testad.TestAdUtils;
import com.ak.torch.core.services.adplaforms.adsource.AdSourceInitService;
import com.ak.torch.core.services.adplaforms.mediation.service.AbstractAdSourceInitServiceImpl;
import com.qihoo.ak.AkConfig;
import com.qihoo.ak.AkSDK;

public final class AkSdkAdSourceInit extends AbstractAdSourceInitServiceImpl {

    @Override
    protected final void onAdSourceInit(Context context, String appId, String appKey,
                                      boolean isDebug, AdSourceInitService.InitCallback initCallback) {
        AkConfig.Builder akConfigBuilder = AkConfig.builder().setDebug(isDebug);
        akConfigBuilder.setTestAd(TestAdUtils.INSTANCE.isTestAd());
        akConfigBuilder.setPermissionAdapter(AkSdkPermissionController.getCustomController());
        if (SDKConfig.isOpenNotify){
            akConfigBuilder.setOpenNotify(true);
        } else {
            akConfigBuilder.setOpenNotify(false);
        }

        // A three-way setting: 1 forces true, 2 forces false, and any other value leaves the
        // builder's default unchanged.
        if (SDKConfig.isShowActivityWhenLocked == 1){

            akConfigBuilder.setShowActivityWhenLocked(true);
        } else if (SDKConfig.isShowActivityWhenLocked == 2){
            akConfigBuilder.setShowActivityWhenLocked(false);
        }


        AkSDK.init(context, akConfigBuilder.build());
        // Success is reported as soon as AkSDK.init returns; no result from init is checked here.
        initCallback.onInitSuccess();
    }

    @Override
    public final boolean isIntegrated() {
        // Integration is judged only by whether the class can be found by name; the second
        // argument is the message passed along with the lookup.
        return getClass("com.qihoo.ak.AkSDK", "360SDK未找到") != null;
    }

    @Override
    public final String getAdSourceName() {
        return "360";
    }

    @Override
    public final int getAdSourceId() {
        // The same id 1 is returned by AkInterstitialRequester.getAdSourceId.
        return 1;
    }

    @Override
    public final String getModelVersion() {
        return "5.25.3255";
    }
}
