package common

import android.view.View

/** The app holder under the package the dialog factory imports it from. */
typealias AppHolder = app.bridge.context.AppHolder

/** Hides a view (View.GONE). */
fun View.gone() {
    visibility = View.GONE
}
