package app.util

// The pieces-joining formatter under the name the reward screen's balance imports it by
typealias StringFormatter = strings.StringFormatter
