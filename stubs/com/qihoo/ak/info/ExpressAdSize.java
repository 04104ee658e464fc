// Stand-in for the 360 ad SDK's express ad size in dp.
package com.qihoo.ak.info;

public final class ExpressAdSize {
    private final int widthDp;
    private final int heightDp;

    public ExpressAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
