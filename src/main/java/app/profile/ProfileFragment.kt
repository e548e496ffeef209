/*
 * A profile screen that fills name, avatar and balance from RewardManager and keeps them current
 * by collecting AccountManager.userInfo and WalletManager.amountFlow in the view lifecycle scope.
 * Tapping the avatar area runs a login gate. A logged-in user goes through submitForm, which
 * checks the input field and opens a SliderDialog whose confirm shows the ad slot 2000. Otherwise
 * an external login starts, and its RewardState result comes back through the EventBus, which
 * leads to showAd. The fragment is its own ad listener, so the load, error, click and server-task
 * callbacks all land here.
 */
package app.profile

import bindings.ProfileBinding
import app.promo.ui.SliderDialog
import slider.computeProgress
import display.WindowUtils
import display.ScreenMetrics
import servertask.ServerTaskManager
import server.task.ServerTaskParams
import account.AccountManager
import app.account.UserInfoActionListener
import numbers.formatPercentLong
import animation.TextAnimator
import app.reward2.WalletManager
import app.draw.RewardManager
import reward.DrawStorage
import app.progress.LoadingDialogFragment3
import ui.login.WeChatLoginManager
import ui.login.RewardState
import ad.cache.AdEventListener
import adbase.AdHandle
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import ads.error.ApiError
import PelteZo.EventTracker
import eventbus.EventBus
import eventbus.ServiceLocator
import imageloader.load
import transformation.CircleTransform
import logging.Logger
import analytics.AdReportBridge
import app.bridge.device.DeviceInfo
import app.bridge.device.DeviceState
import channel.ChannelStore
import base.BaseActivity
import app.base.BaseBindingFragment
import strings.StringDecoder
import com.app.mobile.ui.core.R

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.proto.GetUinfo
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers

/**
 * 个人资料页 Fragment
 */
class ProfileFragment : BaseBindingFragment<ProfileBinding>(), AdLoadListener,
  AdEventListener, UserInfoActionListener {

  /**
   * newInstance sets no arguments, so a fragment built here takes the fallback sourceTag in
   * setupViews.
   */
  companion object {
    @JvmStatic
    fun newInstance(): ProfileFragment {
      return ProfileFragment()
    }
  }


  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): ProfileBinding = ProfileBinding.inflate(inflater, container, false)

  override fun getScreenName(): String = StringDecoder.decode("", "")

  /**
   * Created lazily by showDialog and reused on later calls; dismissDialog only acts while it is
   * added.
   */
  private var dialogFragment: LoadingDialogFragment3? = null
  /**
   * Stays null until an onAdClick roll picks 1 or 5, and keeps its last value across later clicks.
   */
  private var adType: Int? = null
  private var sourceTag: String = StringDecoder.decode("", "")
  override fun setupViews() {
    // Preloads slot 2000, the same id that showInterstitialAd and showAd later show.
    MarketingManager.instance.preload(2000)
    val layoutParams = binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
    // Sets the avatar's top margin to the status bar height, so the avatar sits below the status
    // bar.
    layoutParams.setMargins(
      0,
      WindowUtils.getStatusBarHeight(
        requireContext()
      ), 0, 0
    )
    // Kept for onServerTask, which starts the server task under this tag.
    sourceTag = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

    binding.nameText.text = RewardManager.getMainText()
    binding.nicknameText.text = RewardManager.getMainText()
    binding.adHint.text = String.format(StringDecoder.decode("", ""), RewardManager.getLevel().toString())
    binding.checkButton.setOnClickListener {
      EventTracker.reportClickEvent(StringDecoder.decode("", ""))
      // With a zero wallet amount the input field is left as it is, so a later submitForm on an
      // empty field stops at its empty check.
      if (WalletManager.amountFlow.value == 0) {
        Logger.log(StringDecoder.decode("", ""))
        return@setOnClickListener
      }
      binding.inputField.setText(RewardManager.getCoins().formatPercentLong())
    }
    binding.avatarArea.setOnClickListener {
      requireLogin {  // 登录逻辑
        submitForm()
      }
    }
    // Null user-info emissions are skipped, so the cached name and avatar stay on screen.
    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
      AccountManager.userInfo.collect { res ->
        res?.let {
          bindUserInfo(it)
        }
      }

    }
    binding.settingsButton.setOnClickListener {
      openSettings()
    }
    binding.termsText.setOnClickListener {
      EventTracker.reportClickEvent(StringDecoder.decode("", ""))
      showSheet()
    }
    binding.avatarImage.load(RewardManager.getSubText()) {
      transform(CircleTransform())
      circle(true)
    }
    binding.highlightText.text = decodeHighlight()
    tvTerms()
    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
      // On the first emission, while balanceText is still empty, the amount divided by the local
      // task manager's progress is written directly; later emissions animate the text to
      // ServerTaskManager.computeProgress(newValue).
      WalletManager.amountFlow.collect { newValue ->
        if (binding.balanceText.text.isEmpty()) {
          val t = newValue / ServerTaskManager.getLocalTaskManager().getProgress()
          binding.balanceText.text = t.toString()
        } else {
          TextAnimator.animateTextChange(
              binding.balanceText, ServerTaskManager.computeProgress(newValue)
          )
        }
      }
    }
    binding.balanceText.text = RewardManager.getCoins().formatPercentLong()
    // RewardState events are delivered on Main.immediate only while the view is at least STARTED.
    // A successful login reports a dismiss event and shows the ad; the other callbacks do nothing.
    ServiceLocator.get(EventBus::class.java).observeEvent(
        viewLifecycleOwner, RewardState::class.java.name, Lifecycle.State.STARTED,
        Dispatchers.Main.immediate, false
    ) { event: RewardState ->
      WeChatLoginManager.handleAuthResponse(
          (requireActivity() as BaseActivity), event, object : UserInfoActionListener {
        override fun onLoginSuccess() {
          EventTracker.reportDismissEvent(StringDecoder.decode("", ""))
          showAd()
        }

        override fun onBack() {
        }

        override fun onConfirm() {
        }

        override fun onDismiss2() {
        }
      })
    }
  }

  override fun onResume() {
    super.onResume()
    // Refreshes the balance each time the screen returns, in the same format that setupViews uses.
    binding.balanceText.text = RewardManager.getCoins().formatPercentLong()
  }
  /**
   * The login state is reported as a custom click parameter before branching. When logged out, the
   * block is not run later: the login result reaches the EventBus observer instead, which shows an
   * ad.
   */
  private fun requireLogin(yesLogin: () -> Unit) {
    val loginStatus = AccountManager.isLoggedIn()
    EventTracker.reportClickEvent(
        StringDecoder.decode("", ""),
        customParams = mapOf(StringDecoder.decode("", "") to loginStatus)
    )
    if (loginStatus) {
      yesLogin()
    } else {
      WeChatLoginManager.startWeChatLogin(requireActivity() as BaseActivity)
      EventTracker.reportDismissEvent(StringDecoder.decode("", ""))
    }
  }

  private fun dismissDialog() {
    if (dialogFragment?.isAdded == true) {
      // State loss is allowed, so a dismiss after onSaveInstanceState does not throw.
      dialogFragment?.dismissAllowingStateLoss()
    }
  }

  /**
   * An empty avatar or nickname leaves both the RewardManager value and the view unchanged.
   * Non-empty values are stored first and then read back, so the view and the cache match.
   */
  private fun bindUserInfo(userInfo: GetUinfo.GetUserInfoResp?) {
    userInfo?.apply {
      if (avatar.isNotEmpty()) {
        RewardManager.setSubText(avatar)
        binding.avatarImage.load(RewardManager.getSubText()) {
          transform(CircleTransform())
          circle(true)
        }
      }
      if (nickname.isNotEmpty()) {
        RewardManager.setMainText(nickname)
        binding.nameText.text = RewardManager.getMainText()
        binding.nicknameText.text = RewardManager.getMainText()
      }
    }
  }

  override fun onLoginSuccess() {
  }

  override fun onBack() {
  }

  override fun onConfirm() {

  }

  private fun showInterstitialAd() {
    showHint(StringDecoder.decode("", ""))
    // Uses the fragment's lifecycleScope, not the view's, with this fragment as the listener.
    MarketingManager.instance.show(2000, listener = this, scope = lifecycleScope)
  }


  override fun onAdShow() {
  }

  override fun onDismiss2() {
  }

  /**
   * Requests slot 1040 sized by the status bar height and ad_slot_height, then rolls 1..5: 1 sets
   * adType to 1030, 5 sets it to 1020, and 2 to 4 keep the previous value. A first click that
   * rolls 3 leaves adType null, so nothing is shown.
   */
  override fun onAdClick() {
    MarketingManager.instance.requestSlot(
        1040, ScreenMetrics.getStatusBarHeight(requireActivity()),
        resources.getDimension(R.dimen.ad_slot_height).toInt()
    )
    // 随机决定下一次展示的广告类型，其余情况沿用上一次的类型
    when ((1..5).random()) {
      1 -> adType = 1030
      5 -> adType = 1020
    }
    if (adType != null) {
      MarketingManager.instance.show(adType!!)
    }
  }

  override fun onAdError(adError: ApiError) {
    Logger.log(StringDecoder.decode("", ""))
    notifyHostTwo()
  }

  /**
   * The loaded handle is shown inside scrollView, and this fragment receives its events.
   */
  override fun onAdLoaded(adFlyweight: AdHandle) {
    notifyHostTwo()
    adFlyweight.showIn(requireActivity(), binding.scrollView, this)
  }

  private fun showAd() {
    MarketingManager.instance.show(2000, listener = this, scope = lifecycleScope)
  }

  /**
   * The overload without an error argument takes the same path: it logs and calls notifyHostTwo.
   */
  override fun onAdError() {
    Logger.log(StringDecoder.decode("", ""))
    notifyHostTwo()
  }

  private fun showDialog() {
    if (dialogFragment == null) {
      dialogFragment = LoadingDialogFragment3()
    }
    // An instance that is already added is dismissed before it is shown again through
    // childFragmentManager.
    if (dialogFragment?.isAdded == true) {
      dialogFragment?.dismissAllowingStateLoss()
    }
    dialogFragment?.show(childFragmentManager, StringDecoder.decode("", ""))
  }

  private fun showSheet() {
    val dialog = LevelStatus()
    dialog.show(childFragmentManager, StringDecoder.decode("", ""))
  }

  /**
   * The callback fields are packed into ServerTaskParams, and requestId is not passed on.
   */
  override fun onServerTask(
    uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long,
    requestId: String
  ) {
    showHint(StringDecoder.decode("", ""))
    ServerTaskManager.startTask(
        sourceTag, ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
    )
  }

  private fun openSettings() {
    val intent = Intent()
    // The implicit action is the package name followed by ".SETTINGS", so it resolves only to an
    // activity that declares that action.
    intent.action = "${requireActivity().packageName}.SETTINGS"
    startActivity(intent)
  }

  private fun tvTerms() {
    val termsText = requireContext().resources.getString(R.string.terms)
    val spannableString = SpannableString(termsText)
    // Underlines the whole terms string, from index 0 to its length.
    spannableString.setSpan(UnderlineSpan(), 0, termsText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    binding.termsText.text = spannableString
  }

  /**
   * Colors the first occurrence of highlight inside fullText with highlight_color, resolved
   * against the current theme.
   */
  private fun decodeHighlight(): SpannableString {
    val resources = requireContext().resources
    val fullText = StringDecoder.decode("", "")
    val highlight = StringDecoder.decode("", "")
    val colorSpan = ForegroundColorSpan(
        ResourcesCompat.getColor(
            resources, R.color.highlight_color, requireContext().theme
        )
    )
    SpannableString(fullText).run {
      val start = fullText.indexOf(highlight)
      setSpan(
          colorSpan, start, start + highlight.length,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
      )
      return this
    }
  }

  /**
   * Joins channel, boot time and device model with no separators and saves the result with the
   * "attr message :" prefix.
   */
  private fun logDebugInfo() {
    var rel = ""
    rel += ChannelStore.getChannel()
    AdReportBridge.bridge().getSource()
    rel += DeviceInfo.getBootTime().toString()
    AdReportBridge.bridge().getMedium()
    rel += DeviceState.getModel()
    DrawStorage.saveContent("attr message :$rel")
  }


  /**
   * Null or empty input stops here. Valid input opens a SliderDialog whose confirm leads to
   * showInterstitialAd.
   */
  private fun submitForm() {
    if (binding.inputField.text == null) return
    if (TextUtils.isEmpty(binding.inputField.text)) {
      Logger.log(StringDecoder.decode("", ""))
      return
    }
    // 以下两项只做提示，不阻止后续弹窗
    if (!RewardManager.hasReachedGoal()) {
      Logger.log(StringDecoder.decode("", ""))
    } else if (RewardManager.getLevel() < 17) {
      // Reached only when the goal is met, so the level-below-17 message never appears together
      // with the goal message.
      Logger.log(StringDecoder.decode("", ""))
    }
    SliderDialog.create().apply {
      setOnConfirmCallback {
        showInterstitialAd()
      }
    }.show(childFragmentManager, StringDecoder.decode("", ""))
  }
}
