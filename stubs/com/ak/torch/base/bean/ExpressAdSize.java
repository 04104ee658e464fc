// Stand-in for the mediation host's express ad size in dp.
package com.ak.torch.base.bean;

public class ExpressAdSize {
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
