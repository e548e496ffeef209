package app.promo.ui

import android.view.View
import app.animation.ColorClickableSpan

class ClickableColorSpanAlt(color: Int) : ColorClickableSpan(color) {
    override fun onClick(widget: View) {
        // The span only colours the text; clicks are ignored.
    }
}
