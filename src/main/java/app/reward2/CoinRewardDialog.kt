package app.reward2

import PelteZo.EventTracker
import app.bridge.context.EventType
import DravoZa.VendorHelper
import app.text.StringFormatter
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.UserInfoActionListener
import app.account.UserInfoManager
import app.ads.AdDialogUtils
import app.animation.TextAnimator
import app.progress.SpinnerDialogFragment
import app.promo.ui.AnimationUtils
import app.promo.ui.CountdownDialog
import app.promo.ui.WithdrawDialog
import app.task.TaskTracker
import ads.error.ApiError
import ad.cache.AdEventListener
import ad.cache.Validator
import com.app.mobile.ui.core.createCoinAd
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FragmentConstructor")
class CoinRewardDialog : Fragment() {

    @Suppress("DEPRECATION")
    private val loadingDialog: SpinnerDialogFragment by lazy(AdsFactoryProvider)

    private fun showDialog(){
        if (UserInfoManager.instance().getDailyCount() >= 7){
            if (UserInfoManager.instance().isLoggedIn()){
                WithdrawDialog().apply {
                    show(requireActivity().supportFragmentManager,"")
                }
            }else{
                ConfirmDialog().apply {
                    setListener(
                        object : UserInfoActionListener {
                            override fun onConfirm() {
                                VendorHelper.startLauncher(requireActivity(), "")
                                EventTracker.track("", "", EventType.DEFAULT)
                            }

                            override fun onDismiss2() {

                            }

                            override fun onBack() {
                                VendorHelper.startLauncher(requireActivity(), "")
                                EventTracker.track("", "", EventType.DEFAULT)
                            }

                            override fun onError() {

                            }

                        }
                    )
                    show(requireActivity().supportFragmentManager,"")
                }
            }
        }else{
            CountdownDialog().apply {
                dismissListener = object : UserInfoActionListener {
                    override fun onConfirm() {
                    }

                    override fun onDismiss2() {

                    }

                    override fun onBack() {
                    }

                    override fun onError() {
                    }

                }
                show(requireActivity().supportFragmentManager,"")
            }
        }
    }



    private fun showWithdrawDialog() {
        CoinDepositUtils.showWithdrawDialog(
            activity = requireActivity(),
            lifecycleScope = lifecycleScope
        )
    }

    inner class CoinCountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            updateCoinCount(value)
        }

        private fun updateCoinCount(value: Int) {
            val coinCountView = (getBinding()).coinCountView
            val text = coinCountView.text
            if (text.isEmpty()){
                val coinNum = value  / TaskTracker.instance().localTaskManager.progress
                (getBinding()).coinCountView.text = coinNum.toString()
            }else{
                val currentCoinText = coinCountView.text.toString()
                val s1 = if (currentCoinText.contains("")){
                    currentCoinText.replace("","")
                }else{
                    currentCoinText
                }
                val target = AnimationUtils.targetValue(
                    TaskTracker.instance(),
                    value
                )
                val animator = ValueAnimator.ofFloat(s1.toFloat(), target)
                animator.duration = 400
                val formatter = "%1$01."
                val formatted = StringFormatter.format(formatter,"", "")
                animator.interpolator = AccelerateInterpolator()
                animator.addUpdateListener(TextAnimator.TextUpdateListener(coinCountView, formatted))
                animator.start()
            }
        }
    }

    class AdDismissListener(
        private val dialog: CoinRewardDialog,
        private val showWithdraw: Boolean

    ) : AdEventListener {
        override fun onAdShow() {

        }

        override fun onAdError(adError: ApiError) {

        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

            if (showWithdraw){
                dialog.showWithdrawDialog()
            }

        }

        override fun onAdClick() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }
    }

    class DialogActivityCallback(private val dialog: CoinRewardDialog) : UserInfoActionListener{
        override fun onConfirm() {
            VendorHelper.startLauncher(dialog.requireActivity(), "")
            EventTracker.track("", "", EventType.DEFAULT)

        }

        override fun onDismiss2() {

        }

        override fun onBack() {
            VendorHelper.startLauncher(dialog.requireActivity(), "")
            EventTracker.track("", "", EventType.DEFAULT)

        }

        override fun onError() {

        }

    }

    class RewardAdDismissListener(
        private val dialog: CoinRewardDialog,
        private val showWithdraw: Boolean

    ) : AdEventListener {
        override fun onAdShow() {

        }

        override fun onAdError(adError: ApiError) {

        }

        override fun onAdReward(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)

            if (showWithdraw){
                dialog.showWithdrawDialog()
            }

        }

        override fun onAdClick() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }
    }

    object AdsFactoryProvider: () -> SpinnerDialogFragment {
        override fun invoke(): SpinnerDialogFragment {
            return SpinnerDialogFragment()
        }
    }

    private fun showCoinAd(coinNum: Int) {
        createCoinAd(
            coinNum
        ).let {
            activity?.supportFragmentManager?.let { fragmentManager ->
                AdDialogUtils.showAdDialog("", "", fragmentManager, "", "", it, fragmentManager)
            }
        }
    }
}
