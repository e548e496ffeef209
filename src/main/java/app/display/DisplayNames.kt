package app.display

import display.ScreenMetrics

/** The screen's width in pixels. */
fun android.content.Context.screenWidth(): Int = ScreenMetrics.screenWidth(this)
