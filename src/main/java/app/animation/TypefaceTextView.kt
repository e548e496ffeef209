/*
 * Sets the text view's typeface from an asset font chosen in XML. A fontPath attribute takes
 * priority; otherwise the typeface enum attribute picks the asset.
 */
package app.animation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.app.mobile.ui.core.R

class TypefaceTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView)
        val fontPath = attributeArray.getString(R.styleable.TypefaceTextView_fontPath)
        when {
            fontPath != null -> typeface = Typeface.createFromAsset(context.assets, fontPath)
            else -> {
                // Values 1 to 3 each select their own asset. 0, which is the default when the
                // attribute is absent, and any other value use the fallback branch.
                val typefaceValue = attributeArray.getInt(R.styleable.TypefaceTextView_typeface, 0)
                val customTypeface = when (typefaceValue) {
                    1 -> Typeface.createFromAsset(context.assets, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                    2 -> Typeface.createFromAsset(context.assets, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                    3 -> Typeface.createFromAsset(context.assets, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                    else -> Typeface.createFromAsset(context.assets, ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
                }
                typeface = customTypeface
            }
        }
        // Recycled only after both attributes have been read, because the array cannot be used
        // afterwards.
        attributeArray.recycle()
    }
}
