package ads.text

/** A TopOn native ad as the native loader hands it out. */
typealias NativeAdInfo = ExpressFeed<com.anythink.nativead.api.NativeAd?>
