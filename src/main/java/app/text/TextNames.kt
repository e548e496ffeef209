package app.text

// The pieces-joining formatter under the name the coin screen imports it by
typealias StringFormatter = strings.StringFormatter
