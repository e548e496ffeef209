/*
 * A clickable span colored with the given value, whose click handler is empty.
 */
package app.promo.ui

import android.view.View
import app.animation.ColorClickableSpan

class StartedSpan(color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
    }
}
