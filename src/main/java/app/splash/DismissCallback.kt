package app.splash

import app.listener.Callback

/**
 * Callback handed to [Analytics.AdReportBridge] after the launch delay.
 *
 * Both outcomes lead to the ad setup page.
 *
 * @property activity The [SplashActivity] instance.
 */
class DismissCallback(
    private val activity: SplashActivity
) : Callback {

    /**
     * Triggers the ad setup page access.
     */
    override fun onConfirm() {
        SplashActivity.accessSetupAdPage(activity)
    }

    /**
     * Triggers the ad setup page access.
     */
    override fun onCancel() {
        SplashActivity.accessSetupAdPage(activity)
    }
}
