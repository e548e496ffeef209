/*
 * Binds each GroupMessage to one item layout and picks which of the text, red-packet and image
 * views shows from the message's type. It loads the avatar from a URL or falls back to the
 * constructor's icon resource. Only type 2 gets a click handler, which reports the message id and
 * list position to actionListener. setItemType changes a stored row's type and rebinds that row.
 */
package app.gchat.pages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseListAdapter
import coil.load
import app.bridge.context.hideView as hide
import app.bridge.context.showView as show
import com.b.w.mobile.ui.gchat.R
import com.b.w.mobile.ui.gchat.databinding.ItemGroupMessageBinding

class RedPacketAdapter(
    context: Context,
    val icon: Int,
    val actionListener: OnMessageActionListener
) : BaseListAdapter<GroupMessage, ItemGroupMessageBinding>(context) {

    override fun bindItem(vb: ItemGroupMessageBinding, item: GroupMessage) {
        // An empty URL counts the same as null, and both fall back to the icon resource, so a
        // recycled view never keeps the avatar of an earlier row.
        if (item.iconUrl.isNullOrEmpty()) vb.ivIcon.setImageResource(icon)
        else vb.ivIcon.load(item.iconUrl!!)
        vb.tvContent.text = item.content
        // Clears any handler left over from a recycled type-2 row, since only the type-2 branch
        // sets a new one.
        vb.ivRedPacket.setOnClickListener(null)
        when (item.type) {
            1 -> { // text message
                vb.tvText.show()
                vb.ivRedPacket.hide()
                vb.ivImage.hide()
                vb.tvText.text = item.text
            }

            2 -> {
                vb.tvText.hide()
                vb.ivImage.hide()
                vb.ivRedPacket.show()
                vb.ivRedPacket.setImageResource(R.drawable.gchatDrawableEighth)
                // The position is looked up when the click happens, using indexOf, which returns
                // the first equal item. A null item.id throws here.
                vb.ivRedPacket.setOnClickListener { actionListener.onMessageAction(item.id!!, items.indexOf(item)) }
            }

            // Type 6 shows the red-packet view with a different drawable and no click handler.
            6 -> {
                vb.tvText.hide()
                vb.ivRedPacket.show()
                vb.ivImage.hide()
                vb.ivRedPacket.setImageResource(R.drawable.gchatDrawableNinth)
            }

            3 -> { // image message
                vb.tvText.hide()
                vb.ivRedPacket.hide()
                vb.ivImage.show()
                vb.ivImage.load(item.imageUrl)
            }

            else -> { // unknown type
                vb.tvText.hide()
                vb.ivRedPacket.hide()
                vb.ivImage.hide()
            }
        }
    }

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ItemGroupMessageBinding {
        return ItemGroupMessageBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * position must be a valid index into items. Only that row is rebound.
     */
    fun setItemType(position: Int, type: Int) {
        items[position].type = type
        notifyItemChanged(position)
    }
}
