/*
 * Plain model that Gson fills by reflection. Each field name must match its JSON key, so renaming
 * a field without @SerializedName silently leaves it null. There are no setters. Any key absent
 * from the answer stays null, including the adms list and both URL arrays, so readers must check
 * for null.
 */
package com.bravonor.adsdk.bean;

import java.util.List;

/**
 * An answer of the ad API, read by Gson.
 */
public class AdKjApiData {
    /**
     * The code is kept as a String exactly as the JSON gives it; callers compare it as text.
     */
    private String code;
    private String msg;
    private String id;
    private List<AdKjApiItemData> adms;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public List<AdKjApiItemData> getAdms() {
        return adms;
    }

    /** One ad of the answer. */
    public static class AdKjApiItemData {
        /**
         * These arrays hold URLs as the API sends them; an answer without the key leaves the array
         * null, not empty.
         */
        private String[] callbackNoticeUrls;
        private String[] clickNoticeUrls;
        private String method;
        private String isClickDefine;
        /**
         * Flags like this one arrive as strings, not booleans.
         */
        private String isDownApp;
        private String appName;
        private String targetPack;
        private String clickUrl;
        private String adName;
        private String alliedLogo;
        private String picUrl;

        public String[] getCallbackNoticeUrls() {
            return callbackNoticeUrls;
        }

        public String[] getClickNoticeUrls() {
            return clickNoticeUrls;
        }

        public String getMethod() {
            return method;
        }

        public String getIsClickDefine() {
            return isClickDefine;
        }

        public String getIsDownApp() {
            return isDownApp;
        }

        public String getAppName() {
            return appName;
        }

        public String getTargetPack() {
            return targetPack;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getAdName() {
            return adName;
        }

        public String getAlliedLogo() {
            return alliedLogo;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
