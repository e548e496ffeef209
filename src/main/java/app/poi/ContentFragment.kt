/*
 * Fills the home tab's two lists: feature cards built once from the shared tab list, and feed
 * items appended page by page as the Baidu feed loader answers.
 */
package app.poi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ads.BaseBindingFragment
import app.ads.HomeFuncAdapter
import app.ads.HomeFuncData
import app.base.FunctionName
import app.feed.cpu.CpuFeedAdManager
import app.feed.cpu.CpuFeedAdapter
import app.feed.cpu.CpuFeedItem
import app.ui.binding2.FragmentContentBinding
import ads.text.DataLoadCallback
import com.baidu.mobads.sdk.api.IBasicCPUData
import eventbus.EventBusCore
import neo.android.ctscroge.tjb.R
import strings.StringDecoder

/**
 * The main screen's first tab, and the one the mapper falls back to: the home page's checks (its base), a card for
 * each of the main screen's other tabs, whose tap asks the main screen for that tab, and the content feed's items.
 */
class ContentFragment : BaseBindingFragment<FragmentContentBinding>() {

    /**
     * Scoped to the hosting activity, so the tab list read here is the one the activity holds.
     */
    private val features by activityViewModels<FeatureListViewModel>()
    /**
     * Lazy because the adapter needs a context. A tapped card posts its alias as a FunctionName on
     * the bus under that class's name, with a time of 0.
     */
    val funcAdapter by lazy {
        HomeFuncAdapter(requireContext()) { funcAlias ->
            EventBusCore.get().post(FunctionName::class.java.name, FunctionName(funcAlias), 0L)
        }
    }
    val feed = CpuFeedAdManager()
    val feedAdapter = CpuFeedAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContentBinding =
        FragmentContentBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        super.setupViews()
        binding.funcList.adapter = funcAdapter
        // The tab list is read once here, so later changes are not picked up. The identity
        // comparison drops this tab's own entry, and a tab with no badge gets drawable 0.
        funcAdapter.updateItems(features.items.value.filter { it.tabFragment !== this }.map { tab ->
            val adorn = when (tab.tabAdorn) {
                TabAdorn.NEW -> R.drawable.ic_tab_new
                TabAdorn.HOT -> R.drawable.ic_tab_hot
                else -> 0
            }
            HomeFuncData(tab.functionName, tab.tabSelectedIconResId, adorn, getString(tab.tabTextResId), "",
                ContextCompat.getColor(requireContext(), R.color.home_func_card))
        }, true)

        binding.feedList.adapter = feedAdapter
        // The callback is set before loadAd2 so the first answer has somewhere to go. Errors are
        // dropped, which leaves the feed as it was.
        feed.setLoadCallback(object : DataLoadCallback<IBasicCPUData> {
            override fun onSuccess(dataList: MutableList<IBasicCPUData>) = feedAdapter.add(dataList.map { CpuFeedItem(it) })
            override fun onError(errorCode: Int, message: String?) {}
        })
        feed.loadAd2()
    }
}
