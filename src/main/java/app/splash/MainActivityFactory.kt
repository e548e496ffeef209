package app.splash

import app.poi.PolicyDialog

/**
 * Creates a new [PolicyDialog] each time it is invoked.
 */
object MainActivityFactory : () -> PolicyDialog {
    /**
     * Creates a new instance of [PolicyDialog].
     *
     * @return A new [PolicyDialog] object.
     */
    override fun invoke(): PolicyDialog = PolicyDialog()
}
