/*
 * Hand-written view binding for the agreement sheet: inflate builds the layout and looks up the
 * three views the sheet uses, and getRoot returns the inflated view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import neo.android.ctscroge.tjb.R

/** The agreement sheet's binding (layout agreement_sheet): its buttons carry the ids the sheet's click handler compares. */
class Item private constructor(
    private val rootView: View,
    @JvmField val dismissButton: View,
    @JvmField val cancelButton: View,
    @JvmField val agreementText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Item {
            // With attachToParent true, inflate returns the parent rather than the sheet's root,
            // so the lookups then search the whole parent.
            val root = inflater.inflate(R.layout.agreement_sheet, parent, attachToParent)
            return Item(root, root.findViewById(R.id.Am5mm104Amm), root.findViewById(R.id.Al7962Allll), root.findViewById(R.id.agreement_text))
        }
    }
}
