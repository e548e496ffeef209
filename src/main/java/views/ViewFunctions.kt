package views

import android.view.View
import app.bridge.context.hideView as hide
import app.bridge.context.showView as show

/** The view helpers of app.bridge.context as plain functions. */
fun showView(view: View?) = view.show()
fun hideView(view: View?) = view.hide()
