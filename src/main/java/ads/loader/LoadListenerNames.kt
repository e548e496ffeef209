package ads.loader

// The ad layer's loaded ad (FlyweightAd2), its listeners, error and argument check under the names this package's callers import
typealias AdListener = AdLoadListener
typealias AdLoadListenerAdapter = AdLoadListener
