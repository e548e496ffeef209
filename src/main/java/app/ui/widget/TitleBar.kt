package app.ui.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A screen's top bar: a back button that closes the screen like the back key, and the screen's title. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backButton = Button(context).apply { text = "Back" }
    val titleView = TextView(context).apply { textSize = 18f }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(backButton)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The back button closes the screen that holds the bar. */
    fun setup() {
        backButton.setOnClickListener { activity()?.onBackPressed() }
    }

    fun show() {
        visibility = View.VISIBLE
        setup()
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
