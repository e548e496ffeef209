package app.format

// The text formatter under the name the daily reward dialog imports it by
typealias StringFormatter = strings.StringFormatter
