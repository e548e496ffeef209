package ad.cache

// The ad arguments' checker under the name the reward screen's listener imports it by
typealias AdTracker = ArgChecker
