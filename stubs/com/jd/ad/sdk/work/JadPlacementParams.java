// Stand-in for the JD ad network SDK (com.jd.ad.sdk), which can't be had here: the request parameters.
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private boolean closeHide;
    private int skipTime;

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isCloseHide() {
        return closeHide;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        /** Deep links are not followed by the stand-in. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /** Whether the ad view hides itself when closed. */
        public Builder setCloseHide(boolean closeHide) {
            params.closeHide = closeHide;
            return this;
        }

        /** The stand-in answers at once, so no wait is needed. */
        public Builder setTolerateTime(int seconds) {
            return this;
        }

        /** Seconds the splash stays before it dismisses itself. */
        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
