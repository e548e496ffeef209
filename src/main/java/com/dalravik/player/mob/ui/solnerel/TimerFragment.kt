/*
 * Lists timers from SolneRelViewModel. The view is a bare vertical RecyclerView using the lazily
 * built adapter. onViewCreated collects the view model's timers for the view's lifetime, then asks
 * it to load them.
 */
package com.dalravik.player.mob.ui.solnerel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solnerel.SolneRelAdapter
import app.solnerel.SolneRelViewModel
import kotlinx.coroutines.launch

/** The sleep-music list inside TimerActivity: one row per track, from the bundled list. */
class TimerFragment : Fragment() {
    private val viewModel: SolneRelViewModel by viewModels()
    val adapter by lazy { SolneRelAdapter(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // this@TimerFragment selects the fragment's adapter, since inside apply a plain
            // adapter refers to the RecyclerView's own property.
            adapter = this@TimerFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null list shows as empty, and null entries are dropped before the adapter is
            // updated.
            viewModel.timers.collect { adapter.updateItems(it.orEmpty().filterNotNull(), true) }
        }
        viewModel.loadTimers()
    }
}
