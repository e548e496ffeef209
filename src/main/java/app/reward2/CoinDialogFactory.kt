/*
 * Returns a new SpinnerDialogFragment on each call, so no instance is shared between callers.
 */
package app.reward2

import app.progress.SpinnerDialogFragment

/**
 * 创建弹窗实例。
 */
object CoinDialogFactory : () -> SpinnerDialogFragment {
    override fun invoke(): SpinnerDialogFragment = SpinnerDialogFragment()
}
