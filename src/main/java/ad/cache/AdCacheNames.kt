package ad.cache

// The ad layer's loaded ad (FlyweightAd2), its listeners, error and argument check under the names this package's callers import
typealias AdFlyweight = FlyweightAd2
typealias Validator = ArgChecker
typealias AdArguments = ArgChecker
typealias AdArgs = ArgChecker
typealias Checker = ArgChecker
typealias AdDebug = ArgChecker
typealias AdArgsChecker = ArgChecker
typealias AdShowListener = AdEventListener
typealias AdHandle = FlyweightAd2
