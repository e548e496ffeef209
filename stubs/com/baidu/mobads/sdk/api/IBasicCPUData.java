// Stand-in for the Baidu Mobads ad SDK (not on Maven Central): content feed item type; the stand-in never creates one.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface IBasicCPUData {
    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getThumbUrl();

    String getType();

    String getTitle();

    String getBrandName();

    boolean isNeedDownloadApp();

    String getAppVersion();

    String getAppPublisher();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAuthor();

    String getUpdateTime();

    int getPlayCounts();
}
