package nativead

// The ad loader under the name the coin reward listeners preload the native slot by
typealias NativeAdLoader = ads.loader.AdLoader
