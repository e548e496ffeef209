/*
 * Opens the resource share URL in BrowserActivity. A login payload is attached only when
 * AppChecks.check passes for that URL. share launches the activity directly, while
 * buildShareIntent returns an equivalent Intent. Each of them runs the check itself and calls
 * buildLoginPayload again.
 */
package app.share

import report.AdReportBridge
import app.bridge.device.AppChecks
import app.bridge.device.DeviceInfo
import app.browser.BrowserActivity
import strings.StringDecoder as Strings
import android.content.Context
import android.content.Intent
import com.app.mobile.ui.core.R

object ShareHelper {
    @JvmField
    val SHARE_KEY = Strings.get("", "")

    fun share(context: Context) {
        val url = context.resources.getString(R.string.share_url)
        val pass = AppChecks.check("", "", url, "", "", url, false, 2, null)
        // When the check fails, the page opens with no payload.
        if (pass) {
            BrowserActivity.launch(context, url, byteArray = buildLoginPayload())
        } else {
            BrowserActivity.launch(context, url)
        }
    }

    /**
     * Each call first reports through AdReportBridge. It then builds
     * nickname=…&avatar=…&openid=<device id> and returns the bytes.
     */
    fun buildLoginPayload(): ByteArray {
        AdReportBridge.getInstance().report()
        val openId = DeviceInfo.id().toString()
        val login = StringBuilder()
            .append("nickname=")
            .append(Strings.get("", ""))
            .append("&avatar=")
            .append(Strings.get("", ""))
            .append("&openid=")
            .append(openId)
        // Kotlin's toByteArray defaults to UTF-8.
        return login.toString().toByteArray()
    }

    fun buildShareIntent(context: Context): Intent {
        val url = context.resources.getString(R.string.share_url)
        val pass = AppChecks.check("", "", url, "", "", url, false, 2, null)
        // Makes the same choice as share, but returns the Intent for the caller to start.
        return if (pass) {
            BrowserActivity.createIntent(context, url, byteArray = buildLoginPayload())
        } else {
            BrowserActivity.createIntent(context, url)
        }
    }
}
