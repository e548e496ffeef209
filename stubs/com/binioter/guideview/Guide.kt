// Stand-in for the guide-view library (com.binioter:guideview, not on Maven Central): shows a dimmed layer over the
// page with the targets cut out and each component's view placed beside the first target; a tap dismisses it.
package com.binioter.guideview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Each show call reads the targets' window positions once, relative to the host, and turns them
 * into padded holes, so a target that later moves is not followed. The hint views are placed
 * around the first hole only. The dimmed layer is drawn in software so the holes can be cut out of
 * it.
 */
class Guide internal constructor(private val builder: GuideBuilder) {
    private var layer: MaskLayer? = null

    fun show(activity: Activity) = show(activity, activity.window.decorView as ViewGroup)

    fun show(activity: Activity, parent: ViewGroup?) {
        val host = parent ?: activity.window.decorView as ViewGroup
        if (layer != null) return
        val mask = MaskLayer(activity)
        val origin = IntArray(2).also { host.getLocationInWindow(it) }
        mask.holes = builder.targets.map { target ->
            val at = IntArray(2).also { target.getLocationInWindow(it) }
            val left = (at[0] - origin[0] - builder.padding).toFloat()
            val top = (at[1] - origin[1] - builder.padding).toFloat()
            RectF(left, top, left + target.width + 2 * builder.padding, top + target.height + 2 * builder.padding)
        }
        val anchor = mask.holes.firstOrNull() ?: RectF()
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach { component ->
            val view = component.getView(inflater)
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val (x, y) = place(component, anchor, view.measuredWidth, view.measuredHeight)
            params.leftMargin = x + component.getXOffset()
            params.topMargin = y + component.getYOffset()
            mask.addView(view, params)
        }
        host.addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layer = mask
        builder.listener?.onShown()
    }

    private fun place(component: Component, anchor: RectF, width: Int, height: Int): Pair<Int, Int> {
        val alongX = when (component.getFitPosition()) {
            Component.FIT_START -> anchor.left
            Component.FIT_END -> anchor.right - width
            else -> anchor.centerX() - width / 2f
        }
        val alongY = when (component.getFitPosition()) {
            Component.FIT_START -> anchor.top
            Component.FIT_END -> anchor.bottom - height
            else -> anchor.centerY() - height / 2f
        }
        return when (component.getAnchor()) {
            Component.ANCHOR_LEFT -> Pair((anchor.left - width).toInt(), alongY.toInt())
            Component.ANCHOR_TOP -> Pair(alongX.toInt(), (anchor.top - height).toInt())
            Component.ANCHOR_RIGHT -> Pair(anchor.right.toInt(), alongY.toInt())
            Component.ANCHOR_BOTTOM -> Pair(alongX.toInt(), anchor.bottom.toInt())
            else -> Pair(alongX.toInt(), alongY.toInt())
        }
    }

    /** Removes the guide and tells the listener. */
    fun dismiss() {
        val mask = layer ?: return
        (mask.parent as? ViewGroup)?.removeView(mask)
        layer = null
        builder.listener?.onDismiss()
    }

    fun A5mAmmmm789() = dismiss()

    private inner class MaskLayer(context: Context) : FrameLayout(context) {
        var holes: List<RectF> = emptyList()
        private val dim = Paint().apply { color = Color.argb(builder.alpha, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(Rect(0, 0, width, height), dim)
            holes.forEach { canvas.drawRoundRect(it, builder.corner.toFloat(), builder.corner.toFloat(), clear) }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val inHole = holes.any { it.contains(event.x, event.y) }
            if (event.action == MotionEvent.ACTION_UP && (builder.autoDismiss || inHole)) dismiss()
            return !(builder.outsideTouchable && !inHole)
        }
    }
}
