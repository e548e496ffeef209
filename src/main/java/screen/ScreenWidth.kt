package screen

import android.content.Context
import display.ScreenMetrics

/** The screen's width in pixels, under the name the coin dialog of app.poi reads it by. */
fun getScreenWidth(context: Context): Int = ScreenMetrics.getScreenWidth(context)
