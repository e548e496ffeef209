// Stand-in for the guide-view library (com.binioter:guideview, not on Maven Central): collects a guide's targets,
// look and hint views, with only the members the app calls (some under the app's obfuscated names).
package com.binioter.guideview

import android.view.View

class GuideBuilder {
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    internal val targets = mutableListOf<View>()
    internal val components = mutableListOf<Component>()
    internal var alpha = 150
    internal var corner = 0
    internal var padding = 0
    internal var outsideTouchable = false
    internal var autoDismiss = true
    internal var listener: OnVisibilityChangedListener? = null

    fun setTargetView(view: View?): GuideBuilder = apply { view?.let { targets.add(it) } }

    /** Several targets at once (null ones are skipped). */
    fun Ahh410A5hhh(vararg views: View?): GuideBuilder = apply { views.forEach { setTargetView(it) } }

    /** The dimming's alpha, 0..255. */
    fun A5139jjAjjj(alpha: Int): GuideBuilder = apply { this.alpha = alpha.coerceIn(0, 255) }

    /** The highlight's corner radius, in px. */
    fun A7ww677Awww(corner: Int): GuideBuilder = apply { this.corner = corner }

    /** The highlight's padding around the target, in px. */
    fun A8tttA436tt(padding: Int): GuideBuilder = apply { this.padding = padding }

    /** Whether touches outside the highlight pass through to the page. */
    fun Aa1635aaaAa(touchable: Boolean): GuideBuilder = apply { outsideTouchable = touchable }

    /** Whether a tap anywhere dismisses the guide. */
    fun AAl860lll8l(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?): GuideBuilder =
        apply { this.listener = listener }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun A121zAzz9zz(component: Component): GuideBuilder = addComponent(component)

    fun createGuide(): Guide = Guide(this)
}
