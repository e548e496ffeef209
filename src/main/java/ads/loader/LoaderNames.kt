package ads.loader

// The loader under the names its callers import
typealias AdManager = AdLoader
typealias MarketingManager = AdLoader

/** The first-success parallel callback under the name the loader uses. */
typealias ParallelCounter = ParallelAdCallback
