package anim

import android.animation.Animator
import android.view.View
import NortaNia.ViewAnimations

/** The endless grow-and-back pulse of a button (ViewAnimations' pulse), as the ad popup starts it. */
fun createGrowAnimator(view: View): Animator = ViewAnimations.createPulseAnimator(view)
