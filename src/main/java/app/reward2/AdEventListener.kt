/*
 * Acts on ad callbacks for a coin reward dialog; show and click do nothing. An error only shows a
 * long toast, and the dialog stays as it is. A reward first passes its identifiers to checkArgs.
 * It then notifies the dialog's host of cancellation and shows a hint. Next it starts a server
 * task with the reward data. Last, it registers a new WalletPlaceholder with the event bus.
 */
package app.reward2

import ad.cache.AdEventListener as AdInteractionListener
import ad.cache.checkArgs
import ads.error.ApiError
import app.bridge.context.AppHolder
import app.task.TaskManager
import eventbus.EventBusCore as EventBus
import eventbus.EventBusCore as GlobalContainer
import strings.StringDecoder
import app.promo.ui.AdRequests as ComponentRegistry
import server.task.ServerTaskParams
import app.bridge.context.ToastHelper

 class AdEventListener(private val dialog: CoinRewardDialog): AdInteractionListener {
     override fun onAdShow() {
     }

     override fun onAdClick() {
     }

     override fun onAdError(adError: ApiError) {
         ToastHelper.showLongToast("", "", AppHolder)
     }

     override fun onAdReward(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
         checkArgs("","",uuid,"","",adId,"","",requestId);
         dialog.notifyHostCancel()
         dialog.showHint(StringDecoder.decode("", ""))
         // ServerTaskParams receives six of the reward fields; requestId is only passed to
         // checkArgs and is not forwarded.
         TaskManager
             .startTask(StringDecoder.decode("", ""),
                 ServerTaskParams(
                     uuid,
                     slotId,
                     platformId,
                     adId,
                     price,
                     adActivityTime
                 )
             )
         val walletPlaceholder = WalletPlaceholder()
         // The bus is fetched from the global container by its own class before registration.
         val eventBus = GlobalContainer.get(EventBus::class.java)
         // The class name is passed twice to register, in two separate argument positions.
         val name = WalletPlaceholder::class.java.name
         // Registers the placeholder under its class name without delay
         ComponentRegistry.register("", "", name, eventBus, name, walletPlaceholder, 0L)
     }

 }
