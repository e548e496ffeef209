package adbase

/** A loaded ad (FlyweightAd2) under the name the profile imports it by. */
typealias AdHandle = ad.cache.FlyweightAd2
