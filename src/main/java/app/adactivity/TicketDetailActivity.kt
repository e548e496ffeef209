/*
 * Shows one train ticket passed in through the intent, lists its seat options, and sends a tapped
 * seat with the ticket's fields to the view model's selectSeat. When ads are enabled in the
 * config, the device is not an emulator and the eligibility check returns false, it waits two
 * seconds on the lifecycle scope and then loads an ad for slot 1020 into the layout container.
 * Each ad stage (load, show, click, error, report) sends a tracking event named by joining the
 * screen name with its own suffix.
 */
package app.adactivity

import ads.error.ApiError
import app.ads.EmulatorCheck
import events.EventNameBuilder as EventNames
import base.BaseActivity
import app.base.ItemClickListener
import ad.cache.AdEventListener
import ad.cache.ArgChecker as AdReporter
import ad.cache.FlyweightAd2
import config.AdConfig
import databinding.ActivityHolder2
import app.flight.ticket.SeatItemAdapter
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import app.promo.ui.AdEligibility
import app.settings2.FlightDetailViewModel
import strings.StringDecoder as StringCipher
import PelteZo.EventTracker
import app.train.RealTrainBean
import app.train.SeatBean
import display.WindowUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TicketDetailActivity : BaseActivity() {

    override fun getScreenName() = StringCipher.decode("", "")

    override fun initViews() {
        // The safe cast gives null when the extra is absent or of another type, and every later
        // read uses ?. so the screen still opens: the texts stay empty, no seats are added and
        // seat taps pass nulls.
        ticket =
            (intent.getSerializableExtra(StringCipher.decode("", ""))) as? RealTrainBean
        WindowUtils.setImmersive(this, true)
        binding.back.setOnClickListener {
            finish()
        }
        binding.recycler.adapter = adapter
        // The intent extra is read at tap time, not at startup, and is passed along with the
        // tapped seat's price and type.
        adapter.listener = object : ItemClickListener<SeatBean> {
            override fun onItemClick(t: SeatBean) {
                viewModel.selectSeat(
                    ticket?.number,
                    ticket?.startStation,
                    ticket?.startTime,
                    ticket?.endStation,
                    ticket?.endTime,
                    t.seatPrice,
                    intent.getStringExtra(StringCipher.decode("", "")),
                    t.seatType
                )
            }
        }
        binding.startTime.text = ticket?.startTime
        binding.endTime.text = ticket?.endTime
        binding.number.text = ticket?.number
        binding.startStation.text = ticket?.startStation
        binding.endStation.text = ticket?.endStation
        binding.diachronic.text = ticket?.diachronic
        // Seats are added only when the ticket and its table list are both non-null.
        ticket?.tables?.let {
            adapter.addItems(it)
        }

        // 延迟2秒后请求内部广告
        if (AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()) {
            // Because the coroutine runs in lifecycleScope, destroying the activity within the two
            // seconds cancels the delay, so loadAd is not reached.
            lifecycleScope.launch {
                delay(2000) // 延迟2秒
                loadAd()
            }
        }
    }

    fun loadAd() {
        AdLoader.getInstance().load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    // Loading succeeded, so the event uses the "_internal_fallout" suffix before
                    // the ad is shown.
                    EventTracker.reportLoadEvent(EventNames.join(getScreenName(), "_internal_fallout"))

                    // 广告加载完成后取消请求
                    AdLoader.getInstance().cancel(1020)

                    // The ad is shown inside binding.layout, and this listener reports the later
                    // show, click, error and report stages.
                    adFlyweight.show(this@TicketDetailActivity, binding.layout, object : AdEventListener {
                        override fun onAdClick() {
                            EventTracker.reportClickEvent(EventNames.join(getScreenName(), "_internal_click"))
                        }

                        override fun onAdShow() {
                            EventTracker.reportShowEvent(EventNames.join(getScreenName(), "_internal_show"))
                        }

                        override fun onAdError(error: ApiError) {
                            EventTracker.reportFailureEvent(EventNames.join(getScreenName(), "_internal_failure"))
                        }

                        override fun onAdReport(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Only uuid, adId and requestId are forwarded, in the third, sixth and
                            // ninth positions, and the rest are empty strings.
                            AdReporter.checkArgs(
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
                            EventTracker.reportCloseEvent(EventNames.join(getScreenName(), "_internal_close"))
                        }
                    })
                }

                // Load failure uses the "_internal_failed" suffix, which keeps it apart from
                // "_internal_failure" for errors after the ad is shown.
                override fun onAdError() {
                    EventTracker.reportLoadEvent(EventNames.join(getScreenName(), "_internal_failed"))
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Renaming the JVM getter stops the property's generated getBinding from clashing with the
     * getBinding override below.
     */
    @get:JvmName("viewBinding")
    private val binding by lazy {
        ActivityHolder2.inflate(layoutInflater)
    }
    override fun getBinding() = binding

    /**
     * The viewModels delegate scopes this model to the activity, and getPageInfo returns the same
     * instance.
     */
    val viewModel: FlightDetailViewModel by viewModels()
    override fun getPageInfo() = viewModel

    val adapter: SeatItemAdapter by lazy {
        SeatItemAdapter(this@TicketDetailActivity)
    }

    /**
     * Holds the ticket only after initViews runs, and stays null before then.
     */
    var ticket: RealTrainBean? = null
}
