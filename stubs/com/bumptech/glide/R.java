/*
 * Stand-in for the R class an Android app build generates for the Glide AAR: this build's aapt makes
 * R only for com.pelmevia.sdk and com.bravonor.adsdk, so Glide's one resource (the view tag id,
 * declared in src/main/res/values/ids.xml) is handed over here.
 */
package com.bumptech.glide;

public final class R {
    public static final class id {
        public static final int glide_custom_view_target_tag = com.pelmevia.sdk.R.id.glide_custom_view_target_tag;
    }
}
