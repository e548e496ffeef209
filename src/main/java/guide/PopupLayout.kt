package guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/** A guide's hint view under the member names the coin withdraw dialog's popup gives it: flags are its fit. */
interface PopupLayout : Component {
    fun getFlags(): Int
    fun createView(inflater: LayoutInflater): View

    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    override fun getFitPosition(): Int = getFlags()
}
