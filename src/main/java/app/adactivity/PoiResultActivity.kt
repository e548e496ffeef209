/*
 * Shows points of interest for a city passed in the launching intent and, under some conditions, a
 * delayed ad on the same screen. initViews starts the search through the view model with this
 * activity as the callback, so results come back in onPoiResult and are appended to the adapter.
 * Tapping a result opens a navigation sheet for that result's address and coordinates. The ad is
 * requested two seconds after setup, and each ad event is reported to the event tracker under the
 * screen name plus a fixed suffix.
 */
package app.adactivity

import ad.cache.AdEventListener
import ad.cache.ArgChecker as AdStats
import ad.cache.FlyweightAd2
import adconfig.AdConfig
import ads.error.ApiError
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.EmulatorCheck
import app.flight.ticket.SearchResultAdapter
import app.poi.PoiResultListener as PoiResultCallback
import app.poi.StationInfo
import app.promo.ui.AdEligibility
import app.poi.PoiSearchViewModel as ActivityHolder
import app.ui.navsheet.NavigationAppSheet
import base.BaseActivity
import app.base.ItemClickListener
import strings.StringDecoder as StringCodec
import databinding.Constants
import events.EventNameBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import PelteZo.EventTracker
import display.WindowUtils
/**
 * POI搜索结果
 */
class PoiResultActivity : BaseActivity(), PoiResultCallback {

    /**
     * Inflated on first access and then reused, so getBinding and initViews work on the same view
     * tree.
     */
    @get:JvmName("viewBinding")
    private val binding: Constants by lazy { Constants.inflate(layoutInflater) }
    override fun getBinding() = binding

    override fun getScreenName(): String = StringCodec.decode("", "")
    @get:JvmName("screenNameOf")
    private val screenName get() = getScreenName()

    /**
     * The viewModels delegate keeps the same instance across configuration changes of this
     * activity.
     */
    @get:JvmName("pageInfoOf")
    private val pageInfo: ActivityHolder by viewModels()
    override fun getPageInfo() = pageInfo

    val adapter by lazy { SearchResultAdapter(this) }

    val helper by lazy { NavigationAppSheet() }

    override fun initViews() {
        WindowUtils.setImmersive(this, true)
        binding.backButton.setOnClickListener { finish() }

        // 从启动Intent中获取城市名称进行搜索
        val city = intent.getStringExtra(StringCodec.decode("", ""))
        // Without the extra, no search is made and the list stays empty.
        city?.let { searchPoi(it) }

        // 设置列表适配器及点击事件监听器
        binding.recyclerView.adapter = adapter
        // Each tap builds a new sheet from the helper with the tapped station's address, latitude
        // and longitude, then shows it through the fragment manager.
        adapter.listener = object : ItemClickListener<StationInfo> {
            override fun onItemClick(data: StationInfo) {
                helper.newInstance(data.address, data.latitude, data.longitude)
                    .show(supportFragmentManager, StringCodec.decode("", ""))
            }
        }

        // 根据条件决定是否展示广告
        if (AdConfig.isEnabled() && !EmulatorCheck.isEmulator() && !AdEligibility.isEligible()) {
            // The coroutine runs on the lifecycle scope, so if the activity is destroyed during
            // the 2000 ms wait, it is cancelled and loadAd is not called.
            lifecycleScope.launch {
                delay(2000L)
                // 加载并展示广告
                loadAd()
            }
        }
    }

    override fun onPoiResult(poiResultDataList: List<StationInfo>?, page: Int) {
        // The count shows only this call's list size, while the items are appended to what the
        // adapter already holds.
        binding.resultCount.text = "${poiResultDataList?.size}"
        poiResultDataList?.let { adapter.addItems(it) }
    }

    /**
     * POI搜索
     */
    fun searchPoi(city: String) {
        // Requests page 1 with this activity as the callback, so the results arrive in
        // onPoiResult.
        pageInfo.searchPois(
            StringCodec.decode("", ""), city,
            StringCodec.decode("", ""), 1, this
        )
    }

    /**
     * 加载广告
     */
    fun loadAd() {
        // The same slot number, 1020, is passed to close once an ad arrives.
        AdLoader.MarketingManager.load(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: FlyweightAd2) {
                    EventTracker.reportFallout(EventNameBuilder.build(screenName, "_internal_fallout"))
                    AdLoader.MarketingManager.instance.close(1020)
                    // The ad is placed in adContainer, and its callbacks report click, show, error
                    // and close events, each named from the screen name.
                    adFlyweight.show(this@PoiResultActivity, binding.adContainer, object : AdEventListener {
                        override fun onAdClick() {
                            EventTracker.reportClick(EventNameBuilder.build(screenName, "_internal_click"))
                        }

                        override fun onAdShow() {
                            EventTracker.reportShow(EventNameBuilder.build(screenName, "_internal_show"))
                        }

                        override fun onAdError(adError: ApiError) {
                            EventTracker.reportFailure(EventNameBuilder.build(screenName, "_internal_failure"))
                        }

                        // Forwards the report's uuid, ad id and request id to the argument checker
                        // before logging the close event.
                        override fun onAdReport(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            AdStats.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
                            EventTracker.reportClose(EventNameBuilder.build(screenName, "_internal_close"))
                        }

                    })
                }

                // A failed load goes through the same fallout call as a successful one, told apart
                // only by its suffix, and nothing is shown.
                override fun onAdError() {
                    EventTracker.reportFallout(EventNameBuilder.build(screenName, "_internal_failed"))
                }
            },
            scope = lifecycleScope
        )
    }

}

/** The loader reached through its own instance, as this screen calls it. */
private val AdLoader.instance: AdLoader get() = this
