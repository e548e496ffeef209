package format

// The text formatter under the name the coin reward fragment's counter imports it by
typealias StringFormatter = strings.StringFormatter
