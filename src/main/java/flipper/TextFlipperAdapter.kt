package flipper

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** The lines a [TextFlipperView] turns through, one text view each. */
class TextFlipperAdapter<T>(val context: Context) {
    val items = mutableListOf<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
    }

    fun createView(item: Any?): View = TextView(context).apply {
        text = item.toString()
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }
}
