// Stand-in for the TopOn (AnyThink) ad SDK (not on Maven Central): load status of an ad object; its top ad info is null until a load answers.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
