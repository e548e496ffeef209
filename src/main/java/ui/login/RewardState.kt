package ui.login

/**
 * WeChat's answer to a login (SendAuth.Resp), posted on the event bus under this class's name by WXEntryActivity.
 * code (authCode) is the authorisation code to log in with; state (type) the state the login request was sent with.
 */
data class RewardState(
    val errCode: Int,
    val code: String?,
    val state: String?,
) {
    val authCode: String? get() = code
    val type: String? get() = state
}

// The same event under the names the login screens observe
typealias LoginEvent = RewardState
