/*
 * Shows a list of pages in a RecyclerView and keeps it in step with AppConfigParser. setupViews
 * pushes the header below the status bar, binds HighlightAdapter and asks the view model to load
 * the range given in the fragment arguments. While the fragment is at least started, each list
 * emitted by the pages flow replaces the adapter's items.
 */
package app.gchat.pages

import databinding.FragmentPageListBinding as ActivityHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.ScreenFragment as BaseBindingFragment
import com.b.w.mobile.ui.gchat.R
import strings.StringDecoder
import utils.setLightStatusBar
import display.WindowUtils.statusBarHeight
class PageListFragment : BaseBindingFragment<ActivityHolder>() {
    private val viewModel: AppConfigParser by viewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first used from
     * setupViews.
     */
    private val adapter by lazy {
        HighlightAdapter(requireContext())
    }

    companion object {
        @JvmField
        val ARG_START_INDEX = StringDecoder.decode("","")
        @JvmField
        val ARG_END_INDEX = StringDecoder.decode("","")
    }

    override val screenName: String
        get() = StringDecoder.decode("","")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ActivityHolder {
        return ActivityHolder.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Layout
        val params = binding.headerText.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, requireContext().statusBarHeight(), 0, 0)

        // Observe data
        lifecycleScope.launchWhenCreated {
            // Collection stops below STARTED and restarts on the next start, so the list is only
            // updated while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pages.collect { pages ->
                    adapter.updateItems(pages, true)
                }
            }
        }

        // Configure header and RecyclerView
        binding.headerText.text = getString(R.string.gchatStringThird, 2)
        binding.recyclerView.adapter = adapter

        // Load the requested range from the arguments
        arguments?.let {
            // getInt returns 0 for a missing key, so missing keys load the range 0 to 0.
            val startIndex = it.getInt(ARG_START_INDEX)
            val endIndex = it.getInt(ARG_END_INDEX)
            viewModel.loadRange(startIndex, endIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once in setupViews.
        requireActivity().setLightStatusBar(true)
    }
}
