// Stand-in for the m3839 UnionFcm anti-addiction sign-in SDK, which can't be had: only the members
// HYKBDeAddicted calls.
package com.m3839.union.fcm;

/** The game's parameters for UnionFcmSDK.initSDK. */
public class UnionFcmParam {
    final String contact;
    final String gameId;
    final int mode;
    final int orientation;

    private UnionFcmParam(Builder b) {
        contact = b.contact;
        gameId = b.gameId;
        mode = b.mode;
        orientation = b.orientation;
    }

    public static class Builder {
        private String contact;
        private String gameId;
        private int mode;
        private int orientation;

        public Builder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public UnionFcmParam build() {
            return new UnionFcmParam(this);
        }
    }
}
