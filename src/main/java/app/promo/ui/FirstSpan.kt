/*
 * A clickable span drawn in the given color; clicking it does nothing.
 */
package app.promo.ui

import android.view.View
import app.animation.ColorClickableSpan

class FirstSpan(color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
    }
}
