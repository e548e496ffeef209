package DravoZa

import android.app.Application
import androidx.lifecycle.ApplicationLifecycleObserver
import app.ads.EmulatorCheck
import base.ConfigManager
import app.base.ResourceViewModel
import app.channel.ChannelManager
import app.promo.ui.AdEligibility
import adconfig.AdConfig
import storage.MMKVStore as PrefsHelper
import strings.StringDecoder as Decoder
import kotlinx.coroutines.flow.MutableStateFlow

/** A cached config is valid when its first flag is set. */
private val app.base.ConfigSnapshot.isValid: Boolean get() = flagA

class SplashViewModel(application: Application) : ResourceViewModel(application) {
    val stateFlow: MutableStateFlow<Variant> by lazy {
        MutableStateFlow<Variant>(
            if (LaunchHelper.isLaunchAllowed())
                Variant.Primary
            else
                Variant.Quaternary
        )
    }
    // The names the splash and its dialogs read the state by
    val variant: MutableStateFlow<Variant> get() = stateFlow
    fun eventFlow(): MutableStateFlow<Variant> = stateFlow

    var canShowSplash = PrefsHelper.instance().getBoolean(Decoder.decode("", ""), true)
    var adEnabled = PrefsHelper.instance().getBoolean(Decoder.decode("", ""), true)
    val coldLaunch = ApplicationLifecycleObserver.isColdLaunch()
    /** Whether the splash's hint dialog may show, read from the store once the app's start is done. */
    var hintDialog = true

    fun shouldShowSplash(): Boolean =
        coldLaunch && AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()

    fun shouldShowSplashAd(needSplashAd: Boolean): Boolean =
        needSplashAd && AdConfig.isEnabled() && !AdEligibility.isEligible() && !EmulatorCheck.isEmulator()

    fun canShowAd(needSplashAd: Boolean): Boolean {
        if (!needSplashAd) return false
        if (AdConfig.isEnabled() || ChannelManager.getChannel() == Decoder.decode("", "")) return true
        val cached = ConfigManager.getCachedConfig()
        return cached != null && cached.isValid == true
    }

    fun shouldTriggerAd(needSplashAd: Boolean): Boolean = canShowAd(needSplashAd)

    /** No timer is started in this view model, so there is none to cancel. */
    fun cancelTimeout() {}

    fun markSplashAdShown() {
        PrefsHelper.instance().putBoolean(splashAdKey, false)
    }

    fun markBannerAdShown() {
        PrefsHelper.instance().putBoolean(bannerAdKey, false)
    }

    companion object {
        @JvmField
        val coldLaunchKey: String = Decoder.decode("", "")

        @JvmField
        val bannerAdKey: String = Decoder.decode("", "")

        @JvmField
        val interstitialAdKey: String = Decoder.decode("", "")

        @JvmField
        val bannerDismissKey: String = Decoder.decode("", "")

        @JvmField
        val splashAdKey: String = Decoder.decode("", "")

        @JvmField
        val splashDismissKey: String = Decoder.decode("", "")
    }
}
