/*
 * Nested handlers of the reward screen react to events and call back into the fragment they hold,
 * through its binding, adapter, dialog and hint methods. Flow collectors handle the orientation
 * flag, the coin count and the withdraw item list. A user info listener handles error and cancel
 * results. An ad load callback displays a loaded ad whose reward starts a server task and saves an
 * action message.
 */
package app.reward2

import display.WindowUtils
import DravoZa.VendorHelper
import strings.StringDecoder
import textutil.StringFormatter
import ads.AdEventListener
import ads.FlyweightAd
import ads.Validator
import adloader.AdLoadCallback
import aderrors.AdError
import PelteZo.EventTracker
import app.promo.ui.AnimationUtils
import common.GlobalSP
import app.task.TaskManager
import server.task.ServerTaskParams
import app.account.UserInfoActionListener
import holder.AppHolder
import textanim.TextAnimator.TextUpdateListener
import events.CoinEvent
import services.ActionMsgService
import eventbus.EventBusCore as ServiceLocator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.view.animation.AccelerateInterpolator

class RewardFragment : BaseFragment<FragmentRewardBinding>() {

    // Resets the requested orientation once the collected flag turns true.
    class OrientationResetCollector(private val f: RewardFragment) : FlowCollector<Boolean> {
        /**
         * A false value is ignored, so the orientation is reset only when a true value arrives.
         */
        override suspend fun emit(value: Boolean) {
            if (value) WindowUtils.setOrientation(f, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    /**
     * Error and cancel each show a decoded message and track an event; success and finish take no
     * action.
     */
    class UserInfoActionHandler(private val f: RewardFragment) : UserInfoActionListener {
        override fun onError() {
            VendorHelper.showMessage(f, StringDecoder.decode("", ""))
            EventTracker.track("", "", AppHolder.instance)
        }

        override fun onCancelled() {
            VendorHelper.showMessage(f, StringDecoder.decode("", ""))
            EventTracker.track("", "", AppHolder.instance)
        }

        override fun onSuccess() {
        }

        override fun onFinished() {
        }
    }

    // Sets the coin count directly the first time, animates it on later updates.
    class CounterAnimator(private val f: RewardFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val count = value
            // Empty text marks the first emission. The value is integer-divided by the local task
            // manager's progress, so 250 with progress 100 shows "2", and a progress of zero
            // throws ArithmeticException.
            if (f.bind.coinCount.text.isEmpty()) {
                f.bind.coinCount.text = (count / TaskManager.shared.getLocalTaskManager().getProgress()).toString()
            } else {
                val textView = f.bind.coinCount
                var originText = textView.text.toString()
                // The decoded substring is replaced before parsing, because toFloat throws
                // NumberFormatException on any non-numeric text left in the view.
                if (originText.contains(StringDecoder.decode("", ""))) originText = originText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The animation runs from the number now shown to the value from
                // AnimationUtils.getTargetValue, not to count itself, over 400 ms.
                val animator = ValueAnimator.ofFloat(originText.toFloat(), AnimationUtils.getTargetValue(TaskManager.shared, count)).setDuration(400)
                val pattern = StringFormatter.format("%1$01.", StringDecoder.decode("", ""), "")
                animator.interpolator = AccelerateInterpolator()
                // The listener writes each animated value into the text view using the formatted
                // pattern.
                animator.addUpdateListener(TextUpdateListener(textView, pattern))
                animator.start()
            }
        }
    }

    class SortedListCollector(private val f: RewardFragment) : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            // The adapter receives the list sorted by ascending order, and the first sorted item
            // is selected; an empty list selects nothing.
            val items = value.sortedWith(ItemOrderComparator())
            f.adapter.setItems(items, true)
            if (items.isNotEmpty()) {
                f.onWithdrawItemSelected(items.first())
            }
            // The guide appears only for exactly six items with the wallet flag set. The collector
            // suspends 200 ms after the list is set before showing it.
            if (items.size == 6 && WalletManager.instance.isFlagB()) {
                delay(200)
                f.showGuide()
            }
        }
    
        class ItemOrderComparator : Comparator<WithdrawItem> {
            /**
             * sortedWith is stable, so items with equal order keep their incoming order.
             */
            override fun compare(o1: WithdrawItem, o2: WithdrawItem): Int = compareValues(o1.order, o2.order)
        }
    }

    /**
     * Coins animate by the event's amount only when its type equals the decoded string; any other
     * type does nothing.
     */
    class TaskCompletedAction(private val m: CoinEvent, private val f: RewardFragment) {
        fun run() {
            val taskCompletedMessage = m
            if (taskCompletedMessage.type == StringDecoder.decode("", "")) {
                f.animateCoins(taskCompletedMessage.amount)
            }
        }
    }

    class AdLoadListener(private val f: RewardFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: FlyweightAd) {
            // The progress dialog is dismissed before the ad is shown in adContainer; the error
            // path also dismisses it.
            f.dismissProgressDialog()
            adFlyweight.show(f, f.bind.adContainer, RewardAdListener(f))
        }

        override fun onAdError() {
            EventTracker.track("", "", AppHolder.instance)
            f.dismissProgressDialog()
        }

        class RewardAdListener(private val f: RewardFragment) : AdEventListener {
            override fun onAdShow() {
            }

            override fun onAdClick() {
            }

            override fun onAdError(adError: AdError) {
                EventTracker.track("", "", AppHolder.instance)
            }

            override fun onReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                // checkArgs receives uuid, adId and requestId among fixed arguments before any
                // other reward step.
                Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                f.dismissProgressDialog()
                f.showHint(StringDecoder.decode("", ""))
                // The server task carries the ad's uuid, slot, platform, ad id, price and activity
                // time.
                TaskManager.shared.startTask(StringDecoder.decode("", ""), ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime))
                val placeholder = WalletPlaceholder()
                val service = ServiceLocator.instance.get(ActionMsgService::class.java)
                val name = WalletPlaceholder::class.java.name
                // The action message is saved with the WalletPlaceholder class name, the looked-up
                // service, a new placeholder and 0L.
                GlobalSP.saveActionMsg("", "", name, service, name, placeholder, 0L)
            }
        }
    }
}
