/*
 * Shows a dialog whose size comes from dimension resources, listing entries in a RecyclerView. At
 * view setup it reads a config value, parses it with WithdrawLevelParser and hands the parsed list
 * to a lazily built RankAdapter. If parsing yields null, the list stays empty; the close button
 * dismisses the dialog.
 */
package app.promo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.reward2.RankAdapter
import app.reward2.WithdrawLevelParser
import bindings.RecommendBinding
import com.app.mobile.ui.core.R
import config.ConfigStore
import strings.StringDecoder as StringCipher

class RecommendDialog : BaseBindingDialogFragment<RecommendBinding>() {

    override fun getWidth(): Int {
        return resources.getDimension(R.dimen.dialog_width).toInt()
    }

    override fun getHeight(): Int {
        return resources.getDimension(R.dimen.recommend_dialog_height).toInt()
    }

    override fun getEventPrefix(): String {
        return StringCipher.decode("", "")
    }

    /**
     * Built on first access in initViews; requireActivity throws if the dialog is not attached to
     * an activity at that point.
     */
    private val adapter: RankAdapter by lazy {
        RankAdapter(requireActivity())
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RecommendBinding {
        return RecommendBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        val data = ConfigStore.instance
            .getConfigs(StringCipher.decode("", ""), "")

        val titles = WithdrawLevelParser.parseList(data)
        binding.recyclerView.adapter = adapter
        // The view cache is sized to the item count so no row view is recycled; this is skipped
        // when the parse result or its list is null.
        titles?.list?.size?.let { binding.recyclerView.setItemViewCacheSize(it) }
        titles?.let { adapter.addItems(it.list) }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }
}
