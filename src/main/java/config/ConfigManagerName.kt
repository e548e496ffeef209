package config

// The app's config store under the name the lucky-draw dialog imports it by
typealias ConfigManager = app.base.ConfigManager
