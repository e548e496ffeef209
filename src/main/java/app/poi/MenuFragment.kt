/*
 * Shows a vertical list of four icon-and-label entries and runs a different action for each tapped
 * position: sharing, opening one of two string-resource URLs in a browser, or starting
 * AboutActivity. setupViews drives the whole flow: it pairs iconIds with labels into items,
 * attaches a LinearLayoutManager and an adapter over that list, and only then registers the tap
 * listener on that adapter. The view-level onClick does nothing, so all taps go through the
 * adapter listener.
 */
package app.poi

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import GarteVik.AboutActivity
import app.base.AppContext
import app.browser.Browser
import app.share.ShareHelper
import app.ui.binding2.ViewBindingFactory
import strings.StringDecoder as Strings
import neo.android.ctscroge.tjb.R

class MenuFragment : app.base.BaseBindingFragment<ViewBindingFactory.MenuBinding>(), View.OnClickListener {
    private lateinit var adapter: IconListAdapter
    /**
     * The adapter is built over this list, so entries added here are the ones displayed.
     */
    private val items: MutableList<IconItem> = ArrayList()
    private val iconIds = listOf(
        R.drawable.Auu6uuu604A,
        R.drawable.Aww766w7Aww,
        R.drawable.Aw9wAww577w,
        R.drawable.AtAt760tt5t
    )
    private val labels = listOf(
        Strings.Decoder.decode("", ""),
        Strings.Decoder.decode("", ""),
        Strings.Decoder.decode("", ""),
        Strings.Decoder.decode("", "")
    )

    override fun getScreenName(): String {
        return Strings.Decoder.decode("", "")
    }

    override fun setupViews() {
        populateItems()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        // Must run before setupItemClicks, because reading the lateinit adapter earlier throws
        // UninitializedPropertyAccessException.
        adapter = IconListAdapter(items)
        binding.recyclerView.setAdapter(adapter)
        setupItemClicks()
    }

    private fun populateItems() {
        // Icons and labels are paired by index, so a size mismatch adds no entries and the list
        // stays empty.
        if (iconIds.size == labels.size) {
            var i = 0
            for (iconId in iconIds) {
                // i advances in step with the loop, e.g. the second icon gets labels[1].
                items.add(IconItem(iconId, labels[i]))
                i++
            }
        }
    }

    override fun onClick(v: View?) {

    }

    private fun setupItemClicks() {
        adapter.setOnItemClickListener(object: IconListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // A position is an index into items, so the order of iconIds and labels decides
                // which action each row gets; any other position does nothing.
                when (position) {
                    0 -> {
                        ShareHelper.share(requireContext())
                    }
                    1 ->
                        Browser.launch(
                            requireActivity(),
                            getString(R.string.Ahh515A9hhh)
                        )

                    2 ->
                        Browser.launch(
                            requireActivity(),
                            getString(R.string.Aa1635aaaAa)
                        )

                    3 ->
                        startActivity(Intent(requireContext(), AboutActivity::class.java))
                }
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBindingFactory.MenuBinding {
        // The fragment container attaches the view itself, so it is not attached here.
        return ViewBindingFactory.MenuBinding.inflate(inflater, container, false)
    }
}
