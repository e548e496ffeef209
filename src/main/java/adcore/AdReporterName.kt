package adcore

// The ad arguments' checker under the name the reward-ad prompt reports its reward by
typealias AdReporter = ad.cache.ArgChecker
