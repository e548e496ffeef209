// Stand-in for the guide-view library (com.binioter:guideview, not on Maven Central): the hint view a guide shows
// beside its target, with only the members the app calls.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    fun getView(inflater: LayoutInflater): View

    /** Which side of the target the view goes to: one of the ANCHOR_ values. */
    fun getAnchor(): Int

    /** How the view lines up along that side: one of the FIT_ values. */
    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5
        const val FIT_START = 32
        const val FIT_END = 16
        const val FIT_CENTER = 48
    }
}
