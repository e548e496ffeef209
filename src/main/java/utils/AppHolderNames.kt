package utils

import android.view.View
import app.bridge.context.showView as show

/** The app holder and its view helper under the package the reward dialog imports them from. */
typealias AppHolder = app.bridge.context.AppHolder

fun View?.showView() = show()
