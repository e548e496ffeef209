package app.splash

/**
 * Action that reports the app start and then the ad request on the given activity.
 *
 * @property activity The Activity instance on which the reports are made.
 */
class RefreshAction(
    private val activity: SplashActivity
) : () -> Unit {

    override fun invoke() {
        activity.reportAppStart()
        activity.reportAdRequest()
    }
}
