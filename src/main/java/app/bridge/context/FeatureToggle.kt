/*
 * FeatureToggle is app.config.FeatureConfig under another name.
 */
package app.bridge.context

typealias FeatureToggle = app.config.FeatureConfig
