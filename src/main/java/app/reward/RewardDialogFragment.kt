/*
 * Dialog that shows the formatted reward, spins the reward icon and closes itself after three
 * seconds to open ResultDialogFragment. onCreate reads the reward from the arguments. initViews
 * builds the text from formatPercent plus a decoded suffix, with every character but the last
 * enlarged. It also posts a WithdrawMessage with value 0 to the event bus, separately from the
 * timed dismissal.
 */
package app.reward

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingDialogFragment
import app.bridge.context.formatPercent
import app.databinding.RewardDialogBinding
import eventbus.EventBusCore as AppScopeViewModels
import eventbus.EventBusCore as EventBus
import app.reward2.WithdrawMessage
import strings.StringDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardDialogFragment : BaseBindingDialogFragment<RewardDialogBinding>() {

    companion object {
        @JvmField
        val rewardArgKey = StringDecoder.decode("", "")

        @JvmStatic
        fun newInstance() = RewardDialogFragment()

        @JvmStatic
        fun newInstanceWithReward(reward: Int) = RewardDialogFragment().apply {
            arguments = Bundle().apply { putInt(StringDecoder.decode("", ""), reward) }
        }
    }

    @JvmField
    var reward: Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardDialogBinding.inflate(inflater, container, false)

    override fun getEventPrefix(): String = StringDecoder.decode("", "")

    override fun initViews() {
        val yuan = formatPercent(reward)
        val pre = "$yuan${StringDecoder.decode("", "")}"
        val spannableString = buildRewardText(pre)
        binding.rewardText.text = spannableString
        startRotationAnimation()
        // Close after the spin and show the result dialog
        lifecycleScope.launch {
            // Matches the 3000 ms animation duration, so the dialog closes when the first sweep
            // ends. If the fragment is destroyed first, lifecycleScope cancels this block and no
            // result dialog appears.
            delay(3000)
            // Unlike dismiss, this does not throw when the state has already been saved.
            dismissAllowingStateLoss()
            ResultDialogFragment().show(parentFragmentManager, StringDecoder.decode("", ""))
        }
        val withdrawMessage = WithdrawMessage(0)
        AppScopeViewModels.get(EventBus::class.java)
            .postEvent(WithdrawMessage::class.java.name, withdrawMessage, 0L)
    }

    fun startRotationAnimation() {
        val rotationAnimator = ValueAnimator.ofFloat(0f, 1080f).apply {
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            // With RESTART and one repeat, the 0 to 1080 degree sweep of three turns runs twice,
            // six seconds in all.
            repeatCount = 1
            addUpdateListener { animation ->
                binding.rewardIcon.rotation = animation.animatedValue as Float
            }
        }
        rotationAnimator.start()
    }

    fun buildRewardText(pre: String): SpannableString {
        val spannableString = SpannableString(pre)
        spannableString.setSpan(
            AbsoluteSizeSpan(28, true), 0, pre.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            reward = args.getInt(rewardArgKey)
        }
    }


    override fun onPause() {
        super.onPause()
        binding.rewardIcon.animate().cancel()
    }

}
