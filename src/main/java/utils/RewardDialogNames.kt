package utils

import android.view.View
import app.bridge.context.startOfHour as startOfHourOf
import app.bridge.context.showView as showViewOf

// The helpers of app.bridge.context under the package the reward-ad prompt imports them from
typealias AppHolder = app.bridge.context.AppHolder

fun View?.showView() = showViewOf()

fun startOfHour(time: Long): Long = time.startOfHourOf()
