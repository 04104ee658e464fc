// Stand-in for the 360 ad SDK's privacy switches: what the SDK may read from the device itself. By
// default it may read all of it.
package com.qihoo.ak;

public class AkPermissionAdapter {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }
}
