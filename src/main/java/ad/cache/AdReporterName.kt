package ad.cache

/** The ad's argument check (ad.AdReporter) under the package the withdraw dialog reports a reward by. */
typealias AdReporter = ad.AdReporter
