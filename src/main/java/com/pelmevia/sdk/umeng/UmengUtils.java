/*
 * Wraps Umeng analytics: init reads the channel and app key from manifest metadata into static
 * fields and starts the SDK, and the event methods tag every custom event with that channel. init
 * must run first, since initNormal and onEventClick read the fields it sets.
 */
package com.pelmevia.sdk.umeng;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelmevia.sdk.utils.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {

    private static Application sApplication;
    private static String sChannel;
    private static String sAppKey;

    public final static String KEY_AD_LOAD = "load";
    public final static String KEY_AD_SHOW = "show";

    public static final String EVENT_ID_GOTO_APP_STORE = "goto_app_store";

    public static final String EVENT_ID_EXIT_GAME = "exit_game";

    public static final String EVENT_ID_AD_REWARD_VIDEO = "ad_reword_video";
    public static final String EVENT_ID_AD_INTERSTITIAL = "ad_interstitial";//插页


    public static void init(Application application) {
        sApplication = application;
        sChannel = MetaDataUtils.getMetaDataValue(sApplication, "WH_CHANNEL");
        sAppKey = MetaDataUtils.getMetaDataValue(sApplication, "WH_UMENG_APP_KEY");

        // preInit runs before the full init with the same key and channel.
        UMConfigure.preInit(application, sAppKey, sChannel);
        Log.d("友盟初始化", "channel：" + sChannel + "  appKey： " + sAppKey);

         UMConfigure.init(application, sAppKey,
                sChannel, UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    /**
     * Reuses the fields stored by init; before init they are still null.
     */
    public static void initNormal() {
         UMConfigure.init(sApplication, sAppKey,
                sChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 自定义事件统计，附带渠道参数
     */
    public static void onEventClick(String eventId, String key) {
        Map<String, String> map = new HashMap<>();
        // A non-empty key also carries the channel, so onEventClick("exit_game", "show") sends
        // {show: channel, CHANNEL: channel}.
        if (!TextUtils.isEmpty(key)) {
            map.put(key, sChannel);
        }
        map.put("CHANNEL", sChannel);
        MobclickAgent.onEvent(sApplication, eventId, map);
    }

    public static void onEventClick(String eventId) {
        // A null key leaves the map holding only CHANNEL.
        onEventClick(eventId, null);
    }

}
