/*
 * Runs a rewarded-ad step for one task position, then hands off to a coin ad dialog. When
 * initialised, it loads the ad for slot 2000 and shows it inside its own layout, with itself as
 * the ad's event listener. The ad's server-task callback starts the task for taskPosition. A
 * CoinEvent whose key equals taskPosition then leads to grantCoins, either at once or after a
 * second cached ad has been shown. grantCoins opens the next dialog, passes it this dialog's
 * reward and dismiss listeners, and closes this one. Load failures and ad errors close the dialog
 * without granting.
 */
package app.promo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.AdError
import app.reward2.AdLoadSuccessListener as AdLoadListener
import ads.loader.AdLoader
import app.ads.AdDialogUtils
import app.bridge.context.AppHolder
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as ServiceLocator
import events.CoinEvent
import logging.Logger.log as logAdError
import app.promo.databinding.RewardDialogBinding
import app.task.RewardCallback
import app.task.TaskManager
import com.app.mobile.ui.core.createCoinAd
import kotlinx.coroutines.Dispatchers
import server.task.ServerTaskParams

/**
 * The dialog serves as its own load listener, ad event listener and reward callback. The loads and
 * shows it starts therefore report back into the overrides below.
 */
class RewardVideoDialog : BaseRewardDialog<RewardDialogBinding>(), 
    AdLoadListener, AdEventListener, RewardCallback {
    
    /**
     * This holds a default only until init reads the value stored by newInstance.
     */
    private var taskPosition: String = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
    
    companion object {
        // The position is kept in the arguments bundle under the same key that init reads, so it
        // survives the fragment being recreated.
        fun newInstance(taskPosition: String): RewardVideoDialog {
            return RewardVideoDialog().apply {
                arguments = Bundle().apply {
                    putString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), taskPosition)
                }
            }
        }
    }

    override fun getEventPrefix() = ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")

    /**
     * While this stays null, a matching coin event grants its coins at once without showing an
     * extra ad.
     */
    private var coinCount: Int? = null

    /**
     * An amount of 0 leaves the screen behind the dialog undimmed while the ad plays inside it.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getWidth() = 1
    override fun getHeight() = 1
    /**
     * The dialog is made non-cancelable before the load starts, so a tap outside or back cannot
     * close it mid-ad. The load runs in lifecycleScope and so ends with the fragment. Its result
     * arrives in onAdLoaded or onAdLoadFail.
     */
    override fun init() {
        taskPosition = arguments?.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")) ?: ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")
        setCancelableOnTouchOutside(false)
        setCancelable(false)
        notifyHostAction()
        AdLoader.get().loadAd(2000, listener = this, scope = lifecycleScope)

        // Grant the coins of this task position, showing a cached ad first when one is ready
        ServiceLocator.get(EventBus::class.java).subscribe(
            owner = this,
            eventType = CoinEvent::class.java.name,
            minState = Lifecycle.State.STARTED,
            ref = false,
            dispatcher = Dispatchers.Main.immediate
        ) { event: CoinEvent ->
                if(event.key!=taskPosition) return@subscribe
                // This path is taken only when coinCount is set and that slot has an ad ready at
                // size 0 by 0. The coins are then granted from that ad's onServerTask. On a failed
                // load or an ad error in this path, nothing is granted.
                coinCount?.let {
                    if (AdLoader.get().hasCachedAd(it,0,0))   {
                        AdLoader.get().loadAd(it, listener = object :AdLoadListener{
                            override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                // Showing waits until the fragment is resumed, so requireActivity
                                // and binding are only read then.
                                lifecycleScope.launchWhenResumed { adFlyweight.show(requireActivity(),binding.layout,object :
                                    AdEventListener {
                                    override fun onAdShow() {
                                    }

                                    override fun onAdClick() {
                                    }

                                    override fun onAdError(adError: AdError) {
                                    }

                                    override fun onServerTask(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        grantCoins(event.coins)
                                    }
                                }) }

                            }

                            override fun onAdLoadFail() {

                            }

                        }, scope = lifecycleScope)
                        // Returning here keeps the direct grant below from also running, so coins
                        // are not granted twice for one event.
                        return@subscribe
                    }
                }
                // No cached ad, or no coinCount, means the coins go straight to the coin dialog.
                grantCoins(event.coins)
        }

    }
    /**
     * This runs only once the fragment is resumed, because requireActivity and the fragment
     * manager are needed to show the next dialog.
     */
    private fun grantCoins(coinNum:Int){
        lifecycleScope.launchWhenResumed {
            val ad = createCoinAd(coinNum)
            ad.setOnRewardListener(rewardListener)
            ad.setOnDialogDismissListener(dismissListener)
            // The listener is cleared only after the new dialog has received it. Dismissing this
            // dialog then cannot fire it, and only the coin dialog's dismissal does.
            this@RewardVideoDialog.dismissListener = null
            val manager = requireActivity().supportFragmentManager
            AdDialogUtils.showAdDialog("", manager, ad)
            notifyHostCancel()
            notifyHostDismiss()
            // State-loss dismissal lets the close go through even if the activity has already
            // saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun getAnalysisEnable() = false
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardDialogBinding {
        return RewardDialogBinding.inflate(inflater, container, false)
    }

    /**
     * The host's loading state is cleared before the ad is shown, so the ad plays without it on
     * top.
     */
    override fun onAdLoaded(adFlyweight: FlyweightAd2) {
        notifyHostCancel()
        adFlyweight.show(requireActivity(), binding.layout, this)
    }

    /**
     * The ad's values, without requestId, start the server task at taskPosition.
     */
    override fun onServerTask(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showHint(ValviRel.A923Arrr5rr_2.A121zAzz9zz(
            "", ""))

        TaskManager.startTask(
            taskPosition,
            ServerTaskParams(uuid, slotId, platformId, adId, price, adActivityTime)
        )

    }

    /**
     * On a reward error the dialog shows a toast, tells the host it is dismissed, and closes.
     */
    override fun onError(code: Int, message: String) {
        AppHolder.getToast().error(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        notifyHostDismiss()
        dismissAllowingStateLoss()
    }

    /**
     * Closes without notifyHostDismiss, unlike onError and onAdError.
     */
    override fun onAdLoadFail() {
        notifyHostCancel()
        dismissAllowingStateLoss()
    }

    override fun onAdShow() {

    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: AdError) {
        logAdError("", "", AppHolder)
        notifyHostDismiss()
        dismissAllowingStateLoss()
    }

    /**
     * toInt keeps only the low 32 bits, so for example 3000000000 becomes -1294967296.
     */
    override fun onReward(rewardCoinNumber: Long) {
        grantCoins(rewardCoinNumber.toInt())

    }
}
