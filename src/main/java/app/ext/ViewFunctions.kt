package app.ext

import android.view.View

/** Shows a view (app.bridge.context.ViewUtils) under the package the wallet list imports it from. */
fun showView(view: View?) = app.bridge.context.ViewUtils.showView(view)
