// Stand-in for the mediation host's global switches; the host sets them.
package com.ak.torch.base.config;

public class SDKConfig {
    /** Whether ad sources may show download notifications. */
    public static boolean isOpenNotify;
    /** 1: show ad activities over the lock screen, 2: do not, other: the ad source's default. */
    public static int isShowActivityWhenLocked;
}
