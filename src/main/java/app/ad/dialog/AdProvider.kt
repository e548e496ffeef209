package app.ad.dialog

import app.base.BaseBindingDialogFragment
import com.app.mobile.ui.core.createDefaultAd

/** Supplies the dialog fragment created by [createDefaultAd]. */
object AdProvider : () -> BaseBindingDialogFragment<*> {
    override fun invoke(): BaseBindingDialogFragment<*> {
        return createDefaultAd()
    }
}
