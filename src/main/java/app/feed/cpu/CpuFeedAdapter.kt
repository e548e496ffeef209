package app.feed.cpu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ad.baidu.NativeAdView

/** The content feed's list: each loaded item shown in a Baidu native ad view. */
class CpuFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<CpuFeedItem>()

    /**
     * Appends a page and announces only the new range. With 5 items and a page of 3, items grow to
     * 8 and positions 5 to 7 are inserted; an empty page inserts nothing.
     */
    fun add(page: List<CpuFeedItem>) {
        items.addAll(page)
        notifyItemRangeInserted(items.size - page.size, page.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every item uses one view type: a fresh full-width Baidu native ad view, which
     * onBindViewHolder fills with the item's cpuData.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(NativeAdView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder.itemView as NativeAdView).bindData(items[position].cpuData)
}
