/*
 * Runs a WeChat sign-in screen: a login button slides in, a tap sends a SendAuth request through
 * the WeChat SDK, and the authorization result comes back as an OnWakeLogin event on the event
 * bus. A successful result hands the auth code to UserInfoManager.login, with this activity as the
 * action listener. The listener callbacks then drive the rest of the flow. onBack fetches user
 * info, onUserInfoLoaded starts loaders, shows a wait dialog and requests two permissions, and the
 * permission result opens MainActivity in a fresh task.
 */
package app.wxlogin

import eventbus.EventBus
import eventbus.EventBusCore
import display.ScreenMetrics
import notice.Notices
import display.WindowUtils
import strings.StringDecoder as StringCipher
import app.ui.binding2.LoginBinding
import viewmodel.LoginViewModel
import android.animation.ValueAnimator
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.proto.GetUinfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoActionListener
import app.account.UserInfoLoadListener
import app.account.UserInfoManager
import app.alnolix.AlnoLixLoader
import base.NamedScreenActivity as BaseActivity
import app.base.ConfigHolder
import app.bridge.context.ToastHelper
import app.event.OnWakeLogin
import app.promo.ui.TwoLineDialogFragment
import ads.loader.CommonAdManager
import com.app.mobile.ui.core.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import neo.android.ctscroge.tjb.main.MainActivity

class WxLoginActivity : BaseActivity(), UserInfoActionListener, UserInfoLoadListener {

    override fun getScreenName(): String = StringCipher.decrypt("", "")

    override fun initViews() {
        // The OnWakeLogin subscription below is tied to this activity's lifecycle at CREATED and
        // is delivered on the main thread, so handleWechatUserInfoStatus can touch views directly.
        WindowUtils.setImmersive(this, true)

        // 订阅微信登录广播
        EventBus.instance.get(EventBusCore::class.java).observeEvent(
            this,
            OnWakeLogin::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: OnWakeLogin ->
            handleWechatUserInfoStatus(event)
        }

        // The click only sends the request; the outcome arrives later through the OnWakeLogin
        // event.
        binding.loginButton.setOnClickListener {
            onWechatLoginClick()
        }
        /**
         * 创建一个从 当前宽度 → 0 的属性动画，实现向左渐进动画
         */
        val startX = ScreenMetrics.getWindowWidth(this)
        // The button starts shifted right by one full window width and ends at translationX 0. For
        // a 1080-pixel window, the offset runs from 1080 down to 0.
        val animator = ValueAnimator.ofFloat(startX, 0f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.loginButton.translationX = value
        }
        animator.duration = 500 // 动画时长 500ms
        animator.start()
    }


    override val viewModel: LoginViewModel by viewModels()
    /**
     * Inflated once on first access and reused for every later access.
     */
    override val binding: LoginBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LoginBinding.inflate(layoutInflater)
    }

    /**
     * 1 登录流程
     */

    override fun onError() {
        resetTicket()
        Notices.show("", "", ToastHelper)
    }

    override fun onBack() {
        resetTicket()
        // Passes this activity as the load listener, so the loaded user info is delivered to
        // onUserInfoLoaded.
        UserInfoManager.Instance.fetchUserInfo(lifecycleScope, this)
        // 服务器获取用户信息中
        showToastMessage(R.string.user_info_loading)
    }

    override fun onConfirm() {
        resetTicket()
        Notices.show("", "", ToastHelper)
    }

    override fun onLoginStart() {}

    override fun initData() {}

    override fun onUserInfoLoaded(user: GetUinfo.GetUserInfoResp) {
        resetTicket()
        AlnoLixLoader.instance.loadStrategy({}, {})
        CommonAdManager.instance().startLoading(2000)
        val fragmentManager = supportFragmentManager
        // The dialog stays open until onRequestPermissionsResult dismisses it, which follows the
        // permission request below.
        waitDialog.show(fragmentManager, StringCipher.decrypt("", ""))
        // 发起权限请求
        ActivityCompat.requestPermissions(
            this, arrayOf(
                StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "")
            ), requestCode
        )

    }

    /**
     * Created on first access, which normally happens in the click handler. The app id is read
     * from the cached config at that moment and may be null if no config is cached.
     */
    val wxApi: IWXAPI by lazy {
        val wxAppId = ConfigHolder.instance.getCachedConfig()?.appId
        WXAPIFactory.createWXAPI(this, wxAppId, false)
    }

    //监听微信授权结果广播
    private fun handleWechatUserInfoStatus(event: OnWakeLogin) {
        // Any event whose type does not match returns early with a failure message and does not
        // call resetTicket.
        if (event.type != StringCipher.decrypt("", "")) {
            ToastHelper.showMessage(R.string.wechat_login_failed)
            return
        }

        when (event.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                // 授权被拒绝
                resetTicket()
                ToastHelper.showMessage(R.string.wechat_auth_denied)
                return
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // 用户取消了授权
                resetTicket()
                ToastHelper.showMessage(R.string.wechat_auth_canceled)
                return
            }

            // Success is announced before the code is checked. A null code is still treated as a
            // failure below.
            BaseResp.ErrCode.ERR_OK -> {
                showToastMessage(R.string.wechat_auth_succeeded)
                val code = event.authCode

                if (code != null) {
                    // This activity receives the login callbacks, such as onBack and onError.
                    UserInfoManager.Instance.login(
                        lifecycleScope,
                        1,
                        code,
                        this
                    )
                } else {
                    resetTicket()
                    ToastHelper.showMessage(R.string.wechat_login_failed)
                }
            }

            else -> {
                // Covers every error code not handled above.
                resetTicket()
                ToastHelper.showMessage(R.string.wechat_login_failed)
            }
        }
    }

    private fun onWechatLoginClick() {
        // Without WeChat installed, no request is sent and only a notice is shown.
        if (wxApi.isWXAppInstalled) {
            showToastMessage(R.string.wechat_login_requesting)
            // 发起登陆
            val req = SendAuth.Req()
            req.scope = StringCipher.decrypt("", "")
            req.state = StringCipher.decrypt("", "")
            // Returns at once. The authorization result comes back as an OnWakeLogin event.
            wxApi.sendReq(req)
        } else {
            // 未安装微信
            Notices.show("", "", ToastHelper)
        }

    }


    /*************************  2 等待动画   ******************************/

    val waitDialog by lazy { TwoLineDialogFragment() }
    /**
     * Exposed as a plain field. It tags the request in onUserInfoLoaded so the result can be
     * matched below.
     */
    @JvmField
    val requestCode = 12113
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not inspected, so navigation happens whether the permissions were
        // granted or denied.
        if (requestCode == this.requestCode) {
            try {
                // Any exception from dismissing is ignored, so the jump to MainActivity still
                // runs.
                waitDialog.dismissAllowingStateLoss()
            } catch (e: Exception) {
            }

            // 跳转首页
            startActivity(Intent(this@WxLoginActivity, MainActivity::class.java).apply {
                // Together with CLEAR_TASK, this starts MainActivity in a new task and removes
                // this login screen from the back stack.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })

        }
    }
}
