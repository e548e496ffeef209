/*
 * Shows the timetable for one train on one date. The date and train number come from the launching
 * intent. A keyword search maps the train number to a train code, and that code drives a date
 * search whose results fill the list and are saved to history once. Two coroutines in
 * lifecycleScope chain the view model's flows, so the date search only starts after a keyword
 * result arrives. After a two-second delay, one ad slot may be loaded, and its load and display
 * events are reported under the screen name prefix.
 */
package app.adactivity

import android.os.Build
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.flight.ticket.TrainStationAdapter as TicketAdapter
import app.promo.ui.AdEligibility
import app.settings2.TicketHistoryViewModel
import ad.cache.AdEventListener
import ad.cache.FlyweightAd2
import ad.cache.ArgChecker as Validator
import ads.error.ApiError
import ads.loader.AdLoadListener
import adloader.AdManager
import events.EventNameBuilder
import config.AdConfig
import app.ads.EmulatorCheck
import PelteZo.EventTracker
import display.WindowUtils
import databinding.TrainDetailBinding
import strings.StringDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 列车时刻表详情页：关键词搜索 → 按日查询 → 时刻表列表。
 */
class TrainDetailActivity : BaseActivity() {
    /**
     * Renames the JVM getter so it does not clash with the getBinding() override below, which
     * would otherwise share its JVM signature.
     */
    @get:JvmName("viewBinding")
    private val binding: TrainDetailBinding by lazy { TrainDetailBinding.inflate(layoutInflater) }
    override fun getBinding() = binding
    private val viewModel: TicketHistoryViewModel by viewModels()
    private val adapter: TicketAdapter by lazy { TicketAdapter(this) }
    // 页面名，用作埋点事件名的前缀
    override fun getScreenName() = StringDecoder.decode("", "")

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initViews() {
        // Either extra may be null; the nulls are passed on to the view model unchanged.
        val trainDate = intent.getStringExtra(StringDecoder.decode("", ""))
        val trainNumber = intent.getStringExtra(StringDecoder.decode("", ""))
        binding.trainNumber.text = trainNumber
        binding.trainDate.text = trainDate
        viewModel.searchByKeyword(trainDate, trainNumber)

        lifecycleScope.launch {
            viewModel.keywordResults.collect {
                if (it != null) {
                    // Picks the first keyword result whose stationTrainCode equals the intent's
                    // train number; with no match, searchByDate still runs with a null trainNo.
                    // Every non-null emission triggers a new date search.
                    val findPair = it.firstOrNull { it.stationTrainCode == trainNumber }
                    viewModel.searchByDate(trainDate, findPair?.trainNo)
                }
            }
        }

        WindowUtils.setImmersive(this, true)
        // 返回按钮
        binding.backButton.setOnClickListener {
            finish()
        }
        // RecyclerView
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch {
            viewModel.dateResults.collect {
                if (it != null) {
                    adapter.addItems(it)
                    // Items are added before this check, so even an empty result reaches the
                    // adapter. Saving is skipped when the list is empty or history already holds
                    // this train number; for example, a second visit to the same train saves
                    // nothing new.
                    if (it.isEmpty() || viewModel.loadHistory()?.find { it.hisNum == trainNumber } != null) return@collect
                    trainNumber?.let { it1 ->
                        viewModel.saveHistory(it1, it.first().startStationName, it.first().endStationName)
                    }
                }
            }
        }
        // Ads load only when enabled in config, not on an emulator, and when isEligible() returns
        // false. The delay runs in lifecycleScope, so closing the page within two seconds cancels
        // the load.
        if (AdConfig.isEnabled()) {
            if (!EmulatorCheck.isEmulator()) {
                if (!AdEligibility.isEligible()) {
                    lifecycleScope.launch {
                        delay(2000L)
                        loadAd()
                    }
                }
            }
        }
    }

    private fun loadAd() {
        AdManager.getInstance().load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    EventTracker.instance.reportLoadEvent(EventNameBuilder.build(getScreenName(), "_internal_fallout"))
                    // Slot 1020 is released as soon as an ad arrives, before the ad is shown.
                    AdManager.getInstance().release(1020)
                    // 显示广告
                    val rootLayout: ConstraintLayout = binding.rootLayout
                    // The ad is placed inside the root ConstraintLayout of this page.
                    adFlyweight.show(this@TrainDetailActivity, rootLayout, object : AdEventListener {
                        override fun onAdClick() {
                            EventTracker.instance.reportClickEvent(EventNameBuilder.build(getScreenName(), "_internal_click"))
                        }
                        override fun onAdShow() {
                            EventTracker.instance.reportShowEvent(EventNameBuilder.build(getScreenName(), "_internal_show"))
                        }
                        override fun onAdError(adError: ApiError) {
                            EventTracker.instance.reportFailureEvent(EventNameBuilder.build(getScreenName(), "_internal_failure"))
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
                            Validator.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                            EventTracker.instance.reportCloseEvent(EventNameBuilder.build(getScreenName(), "_internal_close"))
                        }
                    })
                }
                // A failed load is reported as a load event with a different suffix than a
                // successful one.
                override fun onAdError() {
                    EventTracker.instance.reportLoadEvent(EventNameBuilder.build(getScreenName(), "_internal_failed"))
                }
            },
            scope = lifecycleScope
        )
    }

    override fun getPageInfo() = viewModel
}
