package util

import android.view.View
import app.bridge.context.ViewUtils

// View visibility and the log level, under the names the coin withdraw dialog imports them from this package
fun View.show() = ViewUtils.showView(this)
fun View.gone() = ViewUtils.hideView(this)

typealias LogLevel = app.log.level.LogLevel
