/*
 * Mutable holder for one item's flip flag, animation status and optional Animator.
 */
package app.flop

import android.animation.Animator

data class FlopData(var flopped: Boolean, var flopAnimStatus: FlopAnimStatus, var flopAnim: Animator? = null)

typealias FlopItem = FlopData
