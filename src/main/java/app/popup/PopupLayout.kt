package app.popup

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/** A guide's hint view under the member names the banner items give it: position is the anchor, height the fit. */
interface PopupLayout : Component {
    fun getHeight(): Int
    fun getPosition(): Int
    fun createView(inflater: LayoutInflater): View

    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    override fun getAnchor(): Int = getPosition()
    override fun getFitPosition(): Int = getHeight()
}
