/*
 * Draws an inset rounded panel over a bitmap background and keeps redrawing itself while started.
 * On each draw it paints the bitmap, fills the rounded rect, builds the two segments the first
 * time the list is empty, and has each segment draw itself. start() sets running and invalidates.
 * Every draw then posts a delayed message whose handler invalidates again, so frames repeat until
 * stop() clears the flag.
 */
package com.app.mobile.ui.crossword

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import app.crossword.Counters
import strings.StringDecoder
import com.app.mobile.ui.core.R as CoreR

class CrosswordLoadingDrawable(val context: Context) : Drawable(), Animatable {

    private val paint = Paint()
    private var cornerRadius: Float = context.resources.getDimension(CoreR.dimen.loading_corner_radius)
    private var inset: Float = context.resources.getDimension(CoreR.dimen.loading_inset)
    private var running: Boolean = false
    /**
     * Delay in milliseconds between frames; 16 ms gives roughly 60 frames per second.
     */
    private val frameDelay = 16
    /**
     * Filled on the first draw and never cleared, so segment lengths stay based on the first
     * canvas width.
     */
    private val segments = ArrayList<Counters>()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(StringDecoder.decode("", ""))
    }

    /**
     * Reloads inset and radius, then adds two segments that share them; the second gets a length
     * of canvas width minus inset minus radius, so a 500 px canvas with inset 10 and radius 20
     * gives 470.
     */
    fun addSegments(canvas: Canvas) {
        inset = context.resources.getDimension(CoreR.dimen.loading_inset)
        cornerRadius = context.resources.getDimension(CoreR.dimen.loading_corner_radius)
        val segment1 = Counters()
        segment1.offset = inset
        segment1.radius = cornerRadius
        segments.add(segment1)
        val segment2 = Counters()
        segment2.length = canvas.width.toFloat() - inset - cornerRadius
        segment2.kind = 1003
        segment2.offset = inset
        segment2.radius = cornerRadius
        segments.add(segment2)
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(inset, inset, canvas.width - inset, canvas.height - inset)
        val rectF = Rect(0, 0, canvas.width, canvas.height)
        val drawable = context.resources.getDrawable(R.drawable.drawableRes9, null) as BitmapDrawable
        // Source and destination are the same canvas-sized rect, so the bitmap is drawn unscaled
        // from its top-left corner.
        canvas.drawBitmap(drawable.bitmap, rectF, rectF, Paint())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        if (segments.isEmpty()) {
            addSegments(canvas)
        }

        for (segment in segments) {
            segment.drawSegment(canvas)
        }

        // Schedule the next frame while the animation runs
        if (running) {
            handler.sendEmptyMessageDelayed(0, frameDelay.toLong())
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        running = true
        invalidateSelf()
    }

    /**
     * Only clears the flag; an already posted message still invalidates once, and that draw
     * schedules nothing further.
     */
    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean {
        return running
    }

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }

    }
}
