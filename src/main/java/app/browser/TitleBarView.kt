package app.browser

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The browser's title bar: a back button and the page's title. */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backButton = Button(context).apply { text = "Back" }
    val titleView = TextView(context).apply { textSize = 18f }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(backButton)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The back button closes the page like the system back key. */
    fun initStatusBar() {
        backButton.setOnClickListener { (context as? Activity)?.onBackPressed() }
    }

    fun setTitleText(title: String?) {
        titleView.text = title
    }
}
