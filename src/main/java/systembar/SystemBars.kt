package systembar

/** The window helper under the name the splash imports. */
typealias SystemBars = display.WindowUtils
