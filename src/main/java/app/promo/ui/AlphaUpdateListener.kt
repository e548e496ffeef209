/*
 * Fades seven dialog views in step: on each frame, the fade animator's current float is copied
 * onto the alpha of the title, close, subtitle, icon, footer, hint and body views.
 */
package app.promo.ui

import android.animation.ValueAnimator

class AlphaUpdateListener(
    private val fragment: RewardAdDialogFragment,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value is read from the constructor's animator, which is the one this listener is
        // registered on, so the Float cast holds for an ofFloat animator.
        fragment.accessBinding().titleView.alpha = animator.animatedValue as Float
        fragment.accessBinding().closeView.alpha = animator.animatedValue as Float
        fragment.accessBinding().subtitleView.alpha = animator.animatedValue as Float
        fragment.accessBinding().iconView.alpha = animator.animatedValue as Float
        fragment.accessBinding().footerView.alpha = animator.animatedValue as Float
        fragment.accessBinding().hintView.alpha = animator.animatedValue as Float
        fragment.accessBinding().bodyView.alpha = animator.animatedValue as Float
    }
}
