/*
 * Shows the user's withdrawal records in a list. The view model's records flow feeds the adapter
 * on the recycler view. The first tab is sent to the view model only after the collector is set
 * up. Collection restarts each time the screen reaches RESUMED and stops when it leaves that
 * state.
 */
package app.reward2

import app.databinding.ActivityWithdrawalRecordBinding
import display.WindowUtils
import strings.StringDecoder
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.AppContext

class WithdrawalRecordActivity : AppContext() {
    private val viewModel by viewModels<WithdrawalRecordViewModel>()
    private val activityBinding by lazy {
        ActivityWithdrawalRecordBinding.inflate(layoutInflater)
    }
    val adapter by lazy { WithdrawalRecordAdapter(this) }
    /**
     * Tab index passed to the view model's selectTab during initViews; it starts at 1.
     */
    var selectedTab = 1
    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getBinding(): ActivityWithdrawalRecordBinding {
        return activityBinding
    }

    override fun getPageInfo(): WithdrawalRecordViewModel {
        return viewModel
    }

    override fun initViews() {
        WindowUtils.applyWindowFlags(this, -1, true)

        getBinding().backButton.setOnClickListener { finish() }

        getBinding().recyclerView.adapter = adapter
        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getPageInfo().records.collect {
                    // Null emissions are skipped, so the list keeps its current items until a
                    // non-null list arrives.
                    if (it != null) {
                        adapter.updateItems(it, true)
                    }
                }
            }
        }
        getPageInfo().selectTab(selectedTab)
    }

}
