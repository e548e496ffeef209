package utils

import android.view.View
import app.bridge.context.showView as show
import app.bridge.context.startOfHour as hourStart

/** The app holder and its view and time helpers under the package the reward dialog imports them from. */
typealias AppHolder = app.bridge.context.AppHolder

fun View?.showView() = show()

fun startOfHour(time: Long): Long = time.hourStart()
