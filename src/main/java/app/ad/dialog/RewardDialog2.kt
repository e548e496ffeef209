package app.ad.dialog

import ad.cache.AdEventListener
import ad.cache.ArgChecker
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.MarketingManager
import PelteZo.EventTracker
import app.base.ActivityTracker
import app.bridge.context.AppHolder
import app.promo.ui.AdEligibility
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogLayoutRewardBinding
import com.app.mobile.ui.core.getEventPrefix
import events.EventNames
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import server.task.ServerTaskParams
import app.bridge.context.ToastHelper

/**
 * 激励广告弹窗
 *
 * 功能：
 * 1. 展示激励广告
 * 2. 激励广告展示后延迟加载并展示叠加广告
 */

open class RewardDialog2 : BaseDialog(R.layout.dialog_layout_reward) {

    override fun getViewBinding(view: View): DialogLayoutRewardBinding {
        return DialogLayoutRewardBinding.bind(view)
    }


    class RewardAdLoadListener(private val slot: Int, private val rewardDialog: RewardDialog2) :
        AdLoadListener {
        override fun onAdLoaded(adFlyweight: FlyweightAd2) {
            // 广告加载成功，延迟一秒后显示
            EventTracker.reportLoadEvent(
                EventNames.getEventNameFull(
                    getEventPrefix(),
                    "_reward_ad_load_success"
                )
            )
            MarketingManager.getInstance().track(slot)
            rewardDialog.lifecycleScope.launch {
                delay(1000)
                ActivityTracker.getInstanceLazy().currentActivity?.let { activity ->
                    adFlyweight.show(
                        activity,
                        rewardDialog.binding.root,
                        object : AdEventListener {
                            override fun onAdShow() {
                                EventTracker.reportClickEvent(EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_click"))
                            }

                            override fun onAdClick() {
                                rewardDialog.loadingDialog.dismissAllowingStateLoss()
                                rewardDialog.onRewardShown()
                                EventTracker.reportAdEvent(
                                    EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_show")
                                )
                                rewardDialog.lifecycleScope.launch {
                                    MarketingManager.getInstance().track(
                                        1040,
                                        activity.resources.getDimension(R.dimen.ad_track_offset)
                                            .toInt()
                                    )
                                    if (getEventPrefix() == "") {
                                        return@launch
                                    }
                                    delay(5000) // 延迟5秒
                                    // 条件不满足时加载叠加广告
                                    if (!AdEligibility.isEligible()) {
                                        EventTracker.reportTriggerEvent(EventNames.getEventNameFull(getEventPrefix(), "_overlap_ad_trigger"))
                                        MarketingManager.getInstance().load(
                                            slot, callback = object :
                                                AdLoadListener {
                                                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                                                    //广告加载成功
                                                    MarketingManager.getInstance()
                                                        .track(1020)
                                                    EventTracker.reportLoadEvent(
                                                        EventNames.getEventNameFull(
                                                            getEventPrefix(),
                                                            "_overlap_ad_load_success"
                                                        )
                                                    )
                                                    //直接弹出广告
                                                    ActivityTracker
                                                        .getInstanceLazy()
                                                        .currentActivity
                                                        ?.let { activity1 ->
                                                            adFlyweight.show(
                                                                activity1,
                                                                rewardDialog.binding.root,
                                                                object :
                                                                    AdEventListener {
                                                                    override fun onAdShow() {
                                                                        EventTracker.reportAdEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_click"
                                                                            )
                                                                        )
                                                                    }

                                                                    override fun onAdClick() {
                                                                        EventTracker.reportAdEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_show"
                                                                            )
                                                                        )
                                                                    }

                                                                    override fun onAdClose(
                                                                        uuid: String,
                                                                        slotId: Int,
                                                                        platformId: Int,
                                                                        adId: String,
                                                                        price: Long,
                                                                        adActivityTime: Long,
                                                                        requestId: String
                                                                    ) {
                                                                        ArgChecker.checkArgs(
                                                                            "",
                                                                            "",
                                                                            uuid,
                                                                            "",
                                                                            "",
                                                                            adId,
                                                                            "",
                                                                            "",
                                                                            requestId
                                                                        )
                                                                        EventTracker.reportCloseEvent(
                                                                            EventNames.getEventNameFull(
                                                                                getEventPrefix(),
                                                                                "_overlap_ad_close"
                                                                            )
                                                                        )
                                                                    }

                                                                    override fun onAdError(
                                                                        adError: ApiError
                                                                    ) {
                                                                    }
                                                                })
                                                        }
                                                }

                                                override fun onAdError() {
                                                    // 广告加载失败
                                                }
                                            },
                                            scope = rewardDialog.lifecycleScope,
                                        )
                                    }
                                }
                            }

                            override fun onAdError(adError: ApiError) {
                                rewardDialog.loadingDialog.dismissAllowingStateLoss()
                                ToastHelper.show("", "", AppHolder.instance)
                                rewardDialog.binding.rewardButton.isClickable = true
                            }

                            override fun onAdClose(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                ArgChecker.checkArgs(
                                    "",
                                    "",
                                    uuid,
                                    "",
                                    "",
                                    adId,
                                    "",
                                    "",
                                    requestId
                                )
                                EventTracker.reportCloseEvent(EventNames.getEventNameFull(getEventPrefix(), "_reward_ad_close"))
                                AppState.adSlotConfig = (ServerTaskParams(
                                    uuid,
                                    slotId,
                                    platformId,
                                    adId,
                                    price,
                                    adActivityTime
                                ))
                            }
                        })
                }
            }
        }

        override fun onAdError() {
            // 广告加载失败
            rewardDialog.loadingDialog.dismissAllowingStateLoss()
            ToastHelper.show("", "", AppHolder.instance)
            rewardDialog.binding.rewardButton.isClickable = true
        }
    }

}
