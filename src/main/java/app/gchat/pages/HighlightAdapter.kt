package app.gchat.pages

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import PelteZo.EventTracker
import app.base.BaseListAdapter
import app.gchat.databinding.ItemHighlightBinding
import strings.StringDecoder as Decoder

/**
 * Adapts Counters items into rows, binding each item's icon, title and colored body text and
 * opening a detail screen when a row is tapped.
 */
class HighlightAdapter(context: Context) : BaseListAdapter<Counters, ItemHighlightBinding>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemHighlightBinding {
        // The parent supplies layout parameters, while false leaves the inflated view unattached
        // to it.
        return ItemHighlightBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemHighlightBinding, data: Counters) {
        with(viewBinding) {
            icon.setImageResource(data.iconRes)
            title.setText(data.title)
            // The body text passes through highlightText so its marked ranges show in color.
            body.setText(highlightText(data.body))

            // The handler looks up the item's index when the row is tapped, rather than using a
            // stored position.
            root.setOnClickListener { handleClick(data, this@HighlightAdapter, it) }
        }

    }

    // Colors each range from a start marker up to and including the next end marker.
    fun highlightText(text: String): SpannableString {
        val spannableString = SpannableString(text)

        var start = text.indexOf(Decoder.decode("", ""))
        // The end search begins at start, so it finds the first end marker at or after the start
        // marker.
        var end = text.indexOf(Decoder.decode("", ""), start)

        while (start >= 0 && end >= 0) {

            // The setSpan end is exclusive, so with start 2 and end 7 the span colors indices 2
            // through 7.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(Decoder.decode("", ""))),
                start,
                end + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            // The loop stops once either search returns -1.
            start = text.indexOf(Decoder.decode("", ""), end)
            end = text.indexOf(Decoder.decode("", ""), start)
        }

        return spannableString
    }

    companion object {

        private fun handleClick(data: Counters, adapter: HighlightAdapter, view: View) {
            EventTracker.instance.reportClickEvent(Decoder.decode("", ""))
            // The index comes from indexOf on the adapter's items, so equal items resolve to the
            // first match.
            MessageDetailActivity.start(data.title, data.iconRes, adapter.items.indexOf(data), adapter.context)
        }
    }
}
