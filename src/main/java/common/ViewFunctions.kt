package common

import android.view.View
import app.bridge.context.hideView as hide
import app.bridge.context.showView as show

/** Shows and hides a view (app.bridge.context's helpers) under the package the wallet screen imports them from. */
fun View?.showView() = show()
fun View?.hideView() = hide()
