package app.account

/**
 * What a login asks of its caller. onBack: logged in; onConfirm: the login failed; onDismiss2: the user cancelled;
 * onError: WeChat refused the authorisation. The other members are the same steps under the names some callers use.
 */
interface UserInfoActionListener {
    fun onBack() {}
    fun onDismiss() {}
    fun onError() {}
    fun onConfirm() {}
    fun onRefresh() {}
    fun onDismiss2() = onDismiss()
    fun onLoginStart() {}
    fun onLoginSuccess() {}
    fun onLoginFailed() {}
    fun onLoginCancel() {}

    // The forms UserInfoManager.login reports in
    fun onLoginSuccess(openid: String) { onLoginSuccess(); onBack() }
    fun onLoginFailure(code: Int, msg: String) { onLoginFailed(); onConfirm() }
    fun onLoginError(e: Throwable) { onLoginFailed(); onConfirm() }
}
