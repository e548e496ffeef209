/*
 * Builds the reward screen's title row in code: a horizontal layout that holds a back button,
 * hidden at first, and a title text.
 */
package app.reward2

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The reward screen's title row: a back button that closes the screen, and the title. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val backButton = TextView(context).apply {
        text = "<"
        setPadding(24, 8, 24, 8)
        // Starts GONE, so the row shows only the title until showBackButton is called. A tap
        // finishes the screen only when the view's context is an Activity.
        visibility = GONE
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleText = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(backButton)
        addView(titleText)
    }

    fun setTitle(resId: Int) = titleText.setText(resId)

    fun showBackButton() {
        backButton.visibility = VISIBLE
    }
}
