/*
 * Makes AdConfig.PlatformKey reachable as PlatformKey from the ads.config package.
 */
package ads.config

typealias PlatformKey = AdConfig.PlatformKey
