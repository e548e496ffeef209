package app.anim

import android.animation.Animator
import android.view.View
import NortaNia.ViewAnimations

/** The view animations under the name the wallet reward screen pulses its withdraw button by. */
object AnimUtils {
    @JvmStatic fun pulse(view: View): Animator = ViewAnimations.createPulseAnimator(view)
}
