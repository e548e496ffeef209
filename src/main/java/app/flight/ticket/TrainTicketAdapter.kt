/*
 * Renders train ticket rows with start and end times, number, stations, the diachronic text, price
 * and a nested table list. The row at position 1 also gets a banner ad when the ad checks pass.
 * bindItem fills the views and decides whether the ad container is shown. loadAd requests the ad,
 * and on success reports an event, calls showAd with the same position and width, then places the
 * ad in the container. A failure while loading or displaying hides the container.
 */
package app.flight.ticket

import ad.cache.ArgChecker as AdBaseModule
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdConfig
import PelteZo.EventTracker
import app.base.AppContextProvider
import app.base.BaseListAdapter
import app.bridge.context.AppHolder
import app.bridge.context.ViewUtils
import app.ads.EmulatorCheck
import app.flight.ticket.databinding.TrainTicketBinding
import app.promo.ui.AdEligibility
import app.train.RealTrainBean
import strings.StringDecoder as StringCipher
import com.app.mobile.ui.core.R

class TrainTicketAdapter(context: Context) : BaseListAdapter<RealTrainBean, TrainTicketBinding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): TrainTicketBinding {
        return TrainTicketBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: TrainTicketBinding, data: RealTrainBean) {
        viewBinding.startTime.setText(data.startTime)
        viewBinding.endTime.setText(data.endTime)
        viewBinding.number.setText(data.number)
        viewBinding.startStation.setText(data.startStation)
        viewBinding.endStation.setText(data.endStation)
        viewBinding.diachronic.setText(data.diachronic)

        viewBinding.price.setText(data.price)
        // Each bind creates a new TicketTableAdapter for the nested list, because the lazy value
        // is read on the very next line, and then hands it this row's tables.
        val adapter = lazy { TicketTableAdapter(context) }
        viewBinding.tableList.adapter = adapter.value
        adapter.value.updateItems(data.tables, true)


        viewBinding.root.setOnClickListener { onClick(data) }

        // The second item carries an ad container when ads may be shown
        if (items.indexOf(data) == 1 && AdConfig.isAdEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()) {
            // indexOf matches by equals and returns the first hit, so a bean equal to an earlier
            // item never counts as position 1. Old child views are cleared before each load so
            // that repeated binds of this row do not stack ad views.
            viewBinding.adContainer.removeAllViews()
            ViewUtils.showView(viewBinding.adContainer)

            loadAd(viewBinding.adContainer)
        } else {
            // All other rows hide the container, and so does position 1 when any check fails.
            ViewUtils.hideView(viewBinding.adContainer)
        }
    }

    /**
     * The width comes from the ad_width dimension truncated to whole pixels, with 0 as the second
     * size. The global context must already be set, or the !! throws NullPointerException. The
     * load is tied to the process-wide lifecycle scope rather than to a screen.
     */
    fun loadAd(adContainer: FrameLayout) {
        val adWidth = AppHolder.AppContextHolder.context!!
            .resources.getDimension(R.dimen.ad_width)
            .toInt()
        // 1040 is the ad position used for this list
        AdManager.AdLoader.instance.loadAd(
            1040,
            adWidth, 0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    EventTracker.reportEvent(StringCipher.decode("", ""))
                    // The width is read again here, this time from the adapter's own context.
                    val adWidth = context.resources.getDimension(R.dimen.ad_width)
                        .toInt()
                    AdManager.AdLoader.instance.showAd(
                        1040, adWidth, 0
                    )
                    // If no activity is current when the load finishes, the ad is not placed and
                    // the container stays visible but empty.
                    AppContextProvider.ActivityTracker.instance.currentActivity?.let {
                        adFlyweight.show(it, adContainer,
                            object : AdEventListener {
                                override fun onAdClick() {
                                }

                                // A display error hides the container, just as the load-failure
                                // path does.
                                override fun onAdError(error: ApiError) {
                                    ViewUtils.hideView(adContainer)
                                }

                                override fun onAdShow() {

                                }

                                // uuid, adId and requestId go to checkArgs along with empty
                                // strings, while slotId, platformId, price and adActivityTime are
                                // left unused.
                                override fun onAdReport(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String
                                ) {
                                    AdBaseModule.checkArgs(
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
                                }
                            }
                        )
                    }
                }

                override fun onAdError() {
                    ViewUtils.hideView(adContainer)
                    EventTracker.reportEvent(StringCipher.decode("", ""))
                }
            },
            ProcessLifecycleOwner.get().lifecycleScope
        )
    }


    private fun onClick(data: RealTrainBean) {
        listener?.onItemClick(data)
    }
}
