/*
 * Feeds a RecyclerView a fixed list of IconItem rows, each showing an icon, a label and a divider
 * below every row except the last. Each bound row's container sends taps through notifyItemClicked
 * to a single OnItemClickListener. That listener is set directly in clickListener or through
 * setOnItemClickListener, and taps do nothing while it is null.
 */
package app.poi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import neo.android.ctscroge.tjb.R

class IconListAdapter(val items: List<IconItem>) : RecyclerView.Adapter<IconListAdapter.IconViewHolder>() {
    var clickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    override fun onBindViewHolder(holder: IconViewHolder, pos: Int) {
        val item = items[pos]
        holder.icon.setImageResource(item.iconRes)
        holder.title.text = item.label
        // the last row has no divider
        if (pos == items.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
        // The position is fixed when the row is bound, but the listener is read when the tap
        // happens, so a listener set after binding still receives taps.
        holder.container.setOnClickListener { notifyItemClicked(this@IconListAdapter, pos, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, vType: Int): IconViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.A941Aeeee6e, parent, false)
        return IconViewHolder(v)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.clickListener = listener
    }

    override fun getItemCount(): Int = items.size

    class IconViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon: AppCompatImageView = v.findViewById(R.id.Ahh515A9hhh)
        val title: AppCompatTextView = v.findViewById(R.id.Bh2988Bhhhh)
        val divider: View = v.findViewById(com.bytedance.gromore.R.id.D8345Dnnnnn)
        val container: ConstraintLayout = v.findViewById(com.kwad.sdk.R.id.root)
    }

    companion object {
        fun notifyItemClicked(adapter: IconListAdapter, pos: Int, view: View) {
            adapter.clickListener?.onItemClick(pos)
        }
    }
}
