/*
 * Runs a WeChat sign-in held in one singleton. startWeChatLogin checks that the WeChat app is
 * installed, shows a loading dialog, stores a fresh random state in authState and sends an auth
 * request. The reply later reaches handleAuthResponse, directly or through one of its three
 * aliases. A reply whose state matches and carries a code goes on to UserInfoManager.login, while
 * most other outcomes dismiss the dialog, show a toast and report to the caller's listener.
 * Because authState is only set by startWeChatLogin, a reply can only match after that call.
 */
package ui.login

import notice.Notices
import strings.StringDecoder as Decoder
import PelteZo.EventTracker
import app.bridge.context.AppContextHolder
import app.bridge.context.ToastHelper
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoActionListener
import account.UserInfoManager
import androidx.fragment.app.FragmentActivity as BaseActivity
import app.base.ConfigManager
import app.progress.LoadingDialogFragment3
import com.app.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat login flow manager. */
object WeChatLoginManager {

    /**
     * Replaced by a new random UUID on each startWeChatLogin, so a reply to an earlier attempt no
     * longer matches.
     */
    var authState: String? = null
    private var loginDialog: LoadingDialogFragment3? = null
    private val defaultWxScope = Decoder.decode("", "")
    /**
     * If nothing was assigned, this falls back to the cached config's appId, and it is null when
     * neither exists.
     */
    var appId: String? = null
        get() = field ?: ConfigManager.getCachedConfig()?.appId
    /**
     * Lazy runs once: if appId is null at the first read, this stays null from then on, even if
     * appId is set later. AppContextHolder.context must be non-null at that first read, or the !!
     * throws.
     */
    val wxApi: IWXAPI? by lazy {
        if (appId == null) {
            null
        } else {
            WXAPIFactory.createWXAPI(AppContextHolder.context!!, appId, false)
        }
    }

    @JvmStatic val instance: WeChatLoginManager get() = this

    private fun dismissLoginDialog() {
        // Only a dialog attached to a fragment manager is dismissed, and allowing state loss lets
        // this run after the activity saved its state.
        loginDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    fun handleAuthResponse(
        activity: BaseActivity,
        response: RewardState,
        loginCallback: UserInfoActionListener?
    ) {
        // A state mismatch is handled like a general failure: dialog dismissed, generic toast,
        // onConfirm.
        if (response.state != authState) {
            dismissLoginDialog()
            ToastHelper.showToast(R.string.Dn805nDnn6n)
            loginCallback?.onConfirm()
            return
        }

        when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val authCode = response.code
                if (authCode != null) {
                    // onLoginSuccess only forwards and leaves the dialog up. onError and
                    // onDismiss2 do nothing. onBack and onConfirm report an event, show a toast,
                    // forward to the caller and dismiss the dialog.
                    UserInfoManager.login(
                        activity.lifecycleScope,
                        1,
                        authCode,
                        object : UserInfoActionListener {
                            override fun onError() = Unit
                            override fun onDismiss2() = Unit
                            override fun onLoginSuccess() {
                                loginCallback?.onLoginSuccess()
                            }

                            override fun onBack() {
                                EventTracker.reportEvent(Decoder.decode("", ""))
                                ToastHelper.showToast(R.string.Dr9rDrrr477)
                                loginCallback?.onBack()
                                dismissLoginDialog()
                            }

                            override fun onConfirm() {
                                EventTracker.reportEvent(Decoder.decode("", ""))
                                loginCallback?.onConfirm()
                                dismissLoginDialog()
                                ToastHelper.showToast(R.string.Dn805nDnn6n)
                            }
                        }
                    )
                } else {
                    dismissLoginDialog()
                    ToastHelper.showToast(R.string.Dn805nDnn6n)
                }
            }

            // Cancel and denial each get their own toast and listener method: onDismiss2 and
            // onError.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                dismissLoginDialog()
                ToastHelper.showToast(R.string.DllDll9067l)
                loginCallback?.onDismiss2()
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                dismissLoginDialog()
                ToastHelper.showToast(R.string.DmDmmm792m9)
                loginCallback?.onError()
            }

            else -> {
                dismissLoginDialog()
                ToastHelper.showToast(R.string.Dn805nDnn6n)
                loginCallback?.onConfirm()
            }
        }
    }

    // handleAuthResponse under the names the screens call it by
    fun handleLoginResult(activity: BaseActivity, response: RewardState, loginCallback: UserInfoActionListener?) =
        handleAuthResponse(activity, response, loginCallback)
    /**
     * The only alias where the listener may be left out, in which case no callback fires.
     */
    fun handleLogin(activity: BaseActivity, response: RewardState, loginCallback: UserInfoActionListener? = null) =
        handleAuthResponse(activity, response, loginCallback)
    fun handleLoginState(activity: BaseActivity, response: RewardState, loginCallback: UserInfoActionListener?) =
        handleAuthResponse(activity, response, loginCallback)

    fun startWeChatLogin(activity: BaseActivity? = null) {
        val api = wxApi
        if (api == null || !api.isWXAppInstalled) {
            Notices.showError("", "", ToastHelper)
            return
        }

        // Without an activity the request is still sent, just with no loading dialog.
        activity?.let { showLoginDialog(it) }
        authState = java.util.UUID.randomUUID().toString()
        val request = SendAuth.Req().apply {
            scope = defaultWxScope
            state = authState
        }
        wxApi?.sendReq(request)
        ApplicationLifecycleObserver.SINGLETON.setCanChangeIcon(false)
    }

    private fun showLoginDialog(activity: BaseActivity) {
        // One dialog instance is reused. An attached one is dismissed first so the same fragment
        // is never shown twice.
        if (loginDialog == null) {
            loginDialog = LoadingDialogFragment3()
        }
        loginDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        loginDialog?.show(activity.supportFragmentManager, Decoder.decode("", ""))
    }
}
