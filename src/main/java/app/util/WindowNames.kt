package app.util

/** The window helpers under the name the ad splash screen imports. */
typealias WindowUtils = display.WindowUtils
