/*
 * Builds a JSON object for page JavaScript with the device id and a string resource, each under a
 * decoded key, and returns it as text. The session is refreshed before the id is read.
 */
package app.share

import android.webkit.JavascriptInterface
import PelviVia.ContextHolder
import app.bridge.device.DeviceInfo
import app.user.UserSession
import strings.StringDecoder
import com.app.mobile.ui.core.R
import org.json.JSONObject

class UserInfoBridge {
    @JavascriptInterface
    fun getUserInfo(): String {
        var userInfo = ""
        try {
            val obj = JSONObject().apply {
                val idKey = StringDecoder.decode("", "")
                UserSession.getInstance().refresh()
                put(idKey, DeviceInfo.getId().toString())
                put(StringDecoder.decode("", ""), ContextHolder.getLazyInstance().requireContext().resources.getString(R.string.user_info_value))
            }
            userInfo = obj.toString()
        } catch (e: Exception) {
        }
        // Any exception while building drops the partial object, so the caller gets an empty
        // string.
        return userInfo
    }
}
