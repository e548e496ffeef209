package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import databinding.ActivitySplashBinding
import neo.android.ctscroge.tjb.R

/** Bindings under the nested names their screens use: the menu list (fragment_menu.xml) and the splash screen's. */
object ViewBindingFactory {
    /** The splash screen's binding, for the splash's inflater. */
    @JvmStatic
    fun inflate(inflater: LayoutInflater): ViewBinding = ActivitySplashBinding.inflate(inflater)

    class MenuBinding private constructor(private val rootView: RecyclerView) : ViewBinding {
        @JvmField
        val recyclerView: RecyclerView = rootView

        override fun getRoot(): View = rootView

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MenuBinding {
                val root = inflater.inflate(R.layout.fragment_menu, parent, false) as RecyclerView
                if (attachToParent) parent?.addView(root)
                return MenuBinding(root)
            }
        }
    }
}
