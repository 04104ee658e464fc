// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: when a download asks first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
