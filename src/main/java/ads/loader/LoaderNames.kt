package ads.loader

// The loader under the names its callers import
typealias AdManager = AdLoader
typealias MarketingManager = AdLoader

/** The first-success parallel callback under the name the loader uses. */
typealias ParallelCounter = ParallelAdCallback

/** The loader under the name the login screen starts its ads with. */
typealias CommonAdManager = AdLoader
