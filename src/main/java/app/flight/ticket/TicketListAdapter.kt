/*
 * Shows TrainStationDate entries by city name, optionally preceded by one caller-supplied header
 * view, and labels each group only on its first row. When headerView is non-null it occupies
 * position 0, so item positions are shifted back by one before reading the tickets list. Each
 * row's section label comes from prefix checks on the city name, falling back to PinyinInitials. A
 * row shows its label only when it is the first entry or the previous entry's label differs.
 * Clicks on non-null entries go to the listener given to setItemClickListener.
 */
package app.flight.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemClickListener
import app.train.TrainStationDate
import app.ui.navsheet.PinyinInitials
import com.b.w.mobile.ui.ui_train.R
import strings.StringDecoder

/**
 * 城市列表适配器，可带头部，同一分组只在第一项显示分组标题
 *
 */
class TicketListAdapter(
    private val tickets: List<TrainStationDate?>,
    private val headerView: View?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1

        /**
         * Null entries still get a row with no title text, but their clicks are dropped here.
         */
        private fun onClickDelegate(adapter: TicketListAdapter, item: TrainStationDate?, view: View) {
            if (item != null) {
                adapter.itemClickListener?.onItemClick(item)
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title_view)
        val remarkView: TextView = itemView.findViewById(R.id.remark_view)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    var lastSection = ""
    private var itemClickListener: ItemClickListener<TrainStationDate>? = null

    fun setItemClickListener(onListItemClickListener: ItemClickListener<TrainStationDate>?) {
        this.itemClickListener = onListItemClickListener
    }

    /**
     * Only position 0 can be the header; every other position, and every position when there is no
     * header, is an item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && headerView != null) TYPE_HEADER else TYPE_ITEM
    }

    override fun getItemCount(): Int {
        // For example, 5 tickets plus a header give 6 positions.
        return tickets.size + (if (headerView != null) 1 else 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            // The same headerView instance is wrapped each time. The !! holds because
            // getItemViewType returns TYPE_HEADER only when headerView is non-null.
            HeaderViewHolder(headerView!!)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_city, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // For example, with a header, adapter position 3 reads tickets[2].
            val actualPosition = if (headerView != null) position - 1 else position // 有头部时去掉头部占位
            val item = tickets[actualPosition]
            // The label is reset to GONE first because holders are recycled; otherwise a label
            // shown for an earlier item would stay visible on a row that should hide it.
            holder.remarkView.visibility = View.GONE
            holder.titleView.text = item?.cityName
            // Names with the two checked prefixes get fixed labels, and any other name uses its
            // pinyin initial. A null entry or null name yields a null section.
            val section = when {
                item?.cityName?.startsWith(StringDecoder.decode("", "")) == true -> StringDecoder.decode("", "")
                item?.cityName?.startsWith(StringDecoder.decode("", "")) == true -> StringDecoder.decode("", "")
                else -> item?.cityName?.let { PinyinInitials.pinyinInitial(it) }
            }
            var showCharacter = true
            // The first entry always shows its label because nothing precedes it.
            if (actualPosition != 0) {
                val lastSetter = tickets.getOrNull(actualPosition - 1)
                val name = lastSetter?.cityName
                // Both prefix checks on the previous name lead to one label. For example, a
                // previous initial of "B" and a current initial of "B" hide this row's label.
                val lastCharacter = when {
                    name?.startsWith(StringDecoder.decode("", "")) == true ||
                        name?.startsWith(StringDecoder.decode("", "")) == true -> StringDecoder.decode("", "")
                    else -> lastSetter?.cityName?.let { PinyinInitials.pinyinInitial(it) }
                }
                // A null previous entry never hides the label, even if both sections are null.
                if (lastSetter != null && lastCharacter == section) {
                    showCharacter = false
                }
            }
            if (showCharacter) {
                holder.remarkView.visibility = View.VISIBLE
                holder.remarkView.text = section
            }

            // The listener is reattached on every bind so that a recycled holder reports the item
            // it currently shows.
            holder.clickableView.setOnClickListener { view ->
                onClickDelegate(this, item, view)
            }
        }
    }
}
