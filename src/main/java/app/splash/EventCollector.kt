package app.splash

import analytics.AdReportBridge
import app.base.StringResolver as AppContext
import app.channel.ChannelManager
import strings.StringDecoder as Texts
import DravoZa.LaunchHelper
import DravoZa.Variant as LaunchVariant
import com.app.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import android.os.Build
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for launch states.
 *
 * Each [LaunchVariant] triggers its side effects on the activity, such as
 * showing a dialog, continuing the launch or finishing the activity.
 *
 * @property activity The [SplashActivity] instance.
 */
class EventCollector(
    private val activity: SplashActivity
) : FlowCollector<LaunchVariant> {

    /**
     * Handles the collected launch event and performs necessary actions.
     *
     * @param event The [LaunchVariant] indicating the next step in the launch flow.
     */
    override suspend fun emit(event: LaunchVariant) {
        when (event) {
            LaunchVariant.Primary -> {
                activity.onSplashResume()
                activity.onSplashStop()
                activity.setupAdPage()

                activity.requestPhonePermission()
                activity.requestTrackingPermission()
            }

            LaunchVariant.Secondary -> {
                val expectedChannel = Texts.decode("", "")
                val channelManager = ChannelManager.instance

                // Crash reporting is only set up for one specific channel
                if (expectedChannel == channelManager.channel) {
                    val strategy = CrashReport.UserStrategy(activity.application)
                    strategy.deviceModel = Build.MODEL.lowercase(Locale.getDefault())
                    strategy.appChannel = channelManager.channel
                    strategy.appVersion = Texts.decode("", "")
                    strategy.appPackageName = Texts.decode("", "")

                    CrashReport.setIsDevelopmentDevice(activity.application, false)
                    CrashReport.initCrashReport(
                        activity.application,
                        AppContext.getString(R.string.crash_report_app_id),
                        false,
                        strategy
                    )
                }

                activity.onSplashResume()
                LaunchHelper.markLaunched()
                activity.onSplashStop()
                activity.requestPhonePermission()

                delay(1000L)

                val callback = DismissCallback(activity)
                AdReportBridge.start(callback)
                activity.onSplashPause()
            }

            LaunchVariant.Tertiary -> activity.finish()

            LaunchVariant.Quaternary -> {
                val adLoader = SplashActivity.accessAdLoader(activity)
                adLoader.show(activity.supportFragmentManager, Texts.decode("", ""))
            }

            LaunchVariant.Quinary -> {
                val dialog = SplashActivity.accessAdCallback(activity)
                dialog.show(activity.supportFragmentManager, Texts.decode("", ""))
            }

            else -> {}
        }
    }
}
