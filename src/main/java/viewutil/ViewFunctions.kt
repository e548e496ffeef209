package viewutil

import android.view.View
import app.bridge.context.hideView as hide
import app.bridge.context.makeInvisible as invisible
import app.bridge.context.showView as show

/** The view helpers of app.bridge.context as plain functions, the form the screens of this package call. */
fun showView(view: View?) = view.show()

fun hideView(view: View?) = view.hide()

fun makeInvisible(view: View?) = view.invisible()
