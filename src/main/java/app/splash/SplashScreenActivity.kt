package app.splash

import strings.StringDecoder

/**
 * Splash activity with its own screen name.
 */
open class SplashScreenActivity : SplashActivity() {
    override val screenName: String
        get() = StringDecoder.decode("", "")
}
