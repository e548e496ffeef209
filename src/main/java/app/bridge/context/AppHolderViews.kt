package app.bridge.context

import android.view.View

/** The showView() helper of ViewExtensions.kt in the form View.show(), as some dialogs import it. */
fun View?.show() = showView()
fun View?.hide() = hideView()
fun View?.hiddenView() = hideView()
fun showView(view: View?) = view.showView()
