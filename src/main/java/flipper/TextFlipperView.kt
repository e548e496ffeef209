package flipper

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** A flipper that shows its adapter's lines one after another. */
class TextFlipperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    fun setFlipperAdapter(adapter: TextFlipperAdapter<*>) {
        stopFlipping()
        removeAllViews()
        adapter.items.forEach { addView(adapter.createView(it)) }
    }
}
