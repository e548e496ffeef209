/*
 * Shows an about screen with the app's icon, name and version, read once from AppInfoViewModel,
 * plus buttons that open the privacy, user privacy and license pages in BrowserActivity. The two
 * privacy buttons are handled by onClick, which reports a click event before it launches the
 * browser. Taps on the icon are counted in clickCount, and past the threshold they build a text
 * from the channel, a device timestamp and the device state. That text is shown in a dialog whose
 * negative button copies it to the clipboard.
 */
package GarteVik

import adreport.AdReportBridge
import events.EventNameBuilder
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import base.AppContext
import app.browser.BrowserActivity
import app.channel.ChannelManager
import com.app.mobile.ui.core.R
import databinding.AboutBinding
import app.bridge.device.DeviceInfo
import app.bridge.device.DeviceState
import events.EventLog
import report.Reporter
import strings.StringDecoder
import app.bridge.context.ToastHelper
import PelteZo.EventTracker
import display.WindowUtils
class AboutActivity : AppContext(), View.OnClickListener {
    /**
     * Gives the JVM getter its own name so it does not clash with the getBinding override below.
     */
    @get:JvmName("screenBinding")
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AboutBinding.inflate(layoutInflater)
    }

    override fun getBinding() = binding

    private val viewModel: AppInfoViewModel by viewModels()

    @get:JvmName("screenPageInfo")
    private val pageInfo: AppInfoViewModel
        get() = viewModel

    override fun getPageInfo() = viewModel


    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        WindowUtils.setStatusBarTransparent(this, Color.WHITE, true)
        (binding.topBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, WindowUtils.getStatusBarHeight(this@AboutActivity), 0, 0)
        }
        binding.topBar.fitStatusBar()
        // Reads each flow's current value once, so later changes to the view model's flows do not
        // update these views.
        binding.appIcon.setImageDrawable(pageInfo.icon.value)
        binding.appName.text = pageInfo.label.value
        binding.versionText.text = getString(R.string.version_format, pageInfo.versionName.value)
        binding.licenseButton.text = "${getString(R.string.license)}"
        binding.userPrivacyButton.setOnClickListener(this)
        binding.privacyButton.setOnClickListener(this)
        binding.licenseButton.setOnClickListener {
            BrowserActivity.launch(this, url = StringDecoder.decode("", ""))
        }
        // Tapping the icon repeatedly shows the device info dialog
        binding.appIcon.setOnClickListener {
            // clickCount goes up from 0 to 8 over the first eight taps, so the ninth tap passes
            // this check, shows the dialog and resets the count.
            if (clickCount > 7) {
                clickCount = 0
                val message = buildString {
                    append("")
                    append(
                        ChannelManager.getChannel()
                    )
                    append("")
                    // The event flush and clear calls run every time the message is built, with
                    // the timestamp appended between them.
                    AdReportBridge.userEvents().flush()
                    append(
                        DeviceInfo.timestamp()
                    )
                    AdReportBridge.userEvents().clear()
                    append("")
                    append(
                        DeviceState.status()
                    )
                }
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setNegativeButton(StringDecoder.decode("", "")) { _, _ ->
                        val context = this@AboutActivity
                        // Whatever service is returned is cast to ClipboardManager, and any other
                        // type would throw here.
                        val clipboard: ClipboardManager =
                            context.getSystemService(
                                StringDecoder.decode("", "")
                            ) as ClipboardManager
                        // The clip holds exactly the text shown in the dialog.
                        val clip = ClipData.newPlainText(null, message)
                        clipboard.setPrimaryClip(clip)
                        EventLog.track(
                            "",
                            "",
                            ToastHelper.instance
                        )
                    }.create().show()
                // Reported once each time the dialog is opened, right after it is shown.
                Reporter.get()
                    .reportScreen(StringDecoder.decode("", ""), false)
            } else {
                clickCount++
            }
        }
    }

    /**
     * A plain instance field, so a newly created activity starts counting from 0 again.
     */
    var clickCount = 0

    /**
     * Builds the same message as the icon dialog, with the same flush and clear side effects, and
     * writes it to logcat at debug level instead of showing it.
     */
    fun logDeviceInfo() {
        val message = buildString {
            append("")
            append(
                ChannelManager.getChannel()
            )
            append("")
            AdReportBridge.userEvents().flush()
            append(
                DeviceInfo.timestamp()
            )
            AdReportBridge.userEvents().clear()
            append("")
            append(
                DeviceState.status()
            )
        }
        Log.d(StringDecoder.decode("", ""), "  message :$message")
    }

    override fun onClick(v: View?) {
        // Matches on the exact view instances, so clicks from any other view do nothing.
        when (v) {
            binding.userPrivacyButton -> {
                EventTracker.instance.reportClickEvent(
                    EventNameBuilder.build(getScreenName(), "click_user_privacy")
                )
                val url =
                    getString(R.string.user_privacy_url)
                BrowserActivity.launch(this, url)
            }

            binding.privacyButton -> {
                EventTracker.instance.reportClickEvent(
                    EventNameBuilder.build(getScreenName(), "click_privacy")
                )
                val url = getString(R.string.privacy_url)
                BrowserActivity.launch(this, url)
            }
        }
    }

}
