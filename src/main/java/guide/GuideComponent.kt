package guide

import com.binioter.guideview.Component

/** A guide's hint view in the form the coin withdraw dialog gives it: its side of the target and its fit along it. */
interface GuideComponent : Component {
    fun getPosition(): Int
    fun getGravity(): Int

    override fun getAnchor(): Int = getPosition()
    override fun getFitPosition(): Int = getGravity()
}
