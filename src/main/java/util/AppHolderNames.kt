package util

import android.view.View
import app.bridge.context.hideView as hide
import app.bridge.context.showView as show
import logging.Logger

/** The app holder and view and log helpers under the names the coin dialog of app.poi imports from util. */
typealias AppHolder = app.bridge.context.AppHolder

fun View?.showView() = show()
fun View?.hideView() = hide()

object LogUtils {
    @JvmStatic fun showLog(message: String) = Logger.d(message)
}
