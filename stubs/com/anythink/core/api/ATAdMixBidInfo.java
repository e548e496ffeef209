// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): holds the bidding-info provider the app registers.
package com.anythink.core.api;

public final class ATAdMixBidInfo {
    private static final ATAdMixBidInfo INSTANCE = new ATAdMixBidInfo();
    private XBiddingInfo biddingInfo;

    private ATAdMixBidInfo() {
    }

    public static ATAdMixBidInfo getInstance() {
        return INSTANCE;
    }

    public void registerMixBiddingInfo(XBiddingInfo info) {
        this.biddingInfo = info;
    }

    public abstract static class XBiddingInfo {
        public abstract BidEntity getBiddingInfo(ATAdInfo adInfo);
    }

    public static class BidEntity {
        private final String first;
        private final String second;

        public BidEntity(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
