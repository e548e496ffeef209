/*
 * Loads the view's typeface from app assets while it is being inflated. The typeface comes from
 * the asset path in the fontPath attribute, or, when that attribute is absent, from a
 * StringDecoder result chosen by the fontType integer. Line-height trimming comes from the
 * LineHeightTextView parent class.
 */
package app.animation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.app.mobile.ui.core.R
import strings.StringDecoder

class FontTextView : LineHeightTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // The attributes are read once here, and the TypedArray must reach recycle below on every
        // branch.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        val typefacePath =
            a.getString(R.styleable.FontTextView_fontPath)
        // An explicit fontPath always wins, and fontType is then ignored.
        if (typefacePath != null) {
            typeface = Typeface.createFromAsset(context.assets, typefacePath)
        } else {
            // When fontType is missing it reads as 0, so it falls to the else branch, as does any
            // value other than 1, 2 or 3.
            when (a.getInt(
                R.styleable.FontTextView_fontType,
                0
            )) {
                1 -> typeface = Typeface.createFromAsset(
                    context.assets,
                    StringDecoder.decode("", "")
                )

                2 -> typeface = Typeface.createFromAsset(
                    context.assets,
                    StringDecoder.decode("", "")
                )

                3 -> typeface = Typeface.createFromAsset(
                    context.assets,
                    StringDecoder.decode("", "")
                )

                else -> typeface = Typeface.createFromAsset(
                    context.assets,
                    StringDecoder.decode("", "")
                )
            }
        }
        // Recycling happens after the whole when block, so the TypedArray is released whichever
        // branch ran.
        a.recycle()
    }
}
