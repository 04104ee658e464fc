package com.bravonor.adsdk.global;

/**
 * Settings shared by every loader of the SDK.
 */
public class GlobalConstants {
    /** When true the caller shows a loaded ad itself; otherwise it is shown once loaded. */
    public static boolean IS_LOADSHOW_SPLIT = false;
    /** Screen size in pixels, set by AdCenter.init. */
    public static int Width;
    /**
     * Zero until AdCenter.init runs.
     */
    public static int Height;
    /** Size of the clicked ad view, filled into click URL macros. */
    public static int KJ_API_WIDTH;
    /**
     * Zero until the first click on a NativeElementData2 view.
     */
    public static int KJ_API_HEIGHT;
    /** App id given to AdCenter.init. */
    public static String APP_ID = "";
    /** Address of the ad API; the app sets it before loading ads. */
    public static String API_URL;
}
