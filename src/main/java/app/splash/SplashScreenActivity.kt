package app.splash

import app.strings.StringDecoder

/**
 * Splash activity with its own screen name.
 */
open class SplashScreenActivity : SplashActivity() {
    override val screenName: String
        get() = StringDecoder.decode("", "")
}
