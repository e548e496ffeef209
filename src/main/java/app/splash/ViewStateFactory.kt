package app.splash

import app.poi.PrivacyPolicyDialog

/**
 * Creates a new [PrivacyPolicyDialog] each time it is invoked.
 */
object ViewStateFactory : () -> PrivacyPolicyDialog {
    override fun invoke(): PrivacyPolicyDialog = PrivacyPolicyDialog()
}
