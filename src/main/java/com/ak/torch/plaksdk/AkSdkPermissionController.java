package com.ak.torch.plaksdk;

import com.qihoo.ak.AkPermissionAdapter;

/**
 * The privacy rules the plug-in gives the 360 SDK: it may not read the phone state, the location or
 * the installed app list itself; the host app asks for and handles those.
 */
public final class AkSdkPermissionController {
    /**
     * There is one shared instance. Every answer is a fixed false, so this adapter never grants
     * these reads.
     */
    private static final AkPermissionAdapter CONTROLLER = new AkPermissionAdapter() {
        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public boolean isCanUseAppList() {
            return false;
        }
    };

    private AkSdkPermissionController() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static AkPermissionAdapter getCustomController() {
        return CONTROLLER;
    }
}
