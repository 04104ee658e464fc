// Stand-in for the Tencent ad network SDK (com.qq.e), which can't be had here: where a click's page opens.
package com.qq.e.ads.cfg;

/**
 * Only Inner is defined in this stub; the real enum has more values.
 */
public enum BrowserType {
    Inner
}
