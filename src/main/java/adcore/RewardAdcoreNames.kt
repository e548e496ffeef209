package adcore

// The loaded ad under the name the daily reward dialog's withdraw listener takes it by
typealias LoadedAd = ad.cache.FlyweightAd2
