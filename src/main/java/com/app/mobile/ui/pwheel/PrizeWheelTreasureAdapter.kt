/*
 * Turns each WheelItem into one list row by mapping its integer status to a box drawable, a button
 * drawable, a status text and a text colour, and wiring the button tap to the WheelAdapter
 * listener. Only bindItem calls the status helpers. The row's list position is found when the tap
 * happens, not when the row is bound.
 */
package com.app.mobile.ui.pwheel

import app.base.BaseListAdapter
import databinding.ItemPrizeWheelTreasureBinding
import grid.decoration.WheelAdapter
import grid.decoration.WheelItem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class PrizeWheelTreasureAdapter(context: Context, @JvmField val onPrizeWheelTreasureBoxClickListener: WheelAdapter?)
    : BaseListAdapter<WheelItem, ItemPrizeWheelTreasureBinding>(context) {

    /**
     * Statuses 1 and 2 get their own drawables, and every other value, 0 included, falls back to
     * the default button drawable.
     */
    fun getButtonIcon(status: Int) : Int{
        return when(status){
            1 -> R.drawable.wheelDrawableSix
            2 -> R.drawable.wheelDrawableSeven
            else -> R.drawable.wheelDrawableFive
        }
    }

    fun getBoxIcon(status: Int) : Int{
        return when(status){
            1 -> R.drawable.wheelDrawableTwelve
            2 -> R.drawable.wheelDrawableThirteen
            else -> R.drawable.wheelDrawableEleven
        }
    }

    fun getBoxBackground(status: Int) : Int{
        return when(status){
            1,2 -> R.drawable.wheelDrawableFifteen
            else -> R.drawable.wheelDrawableFourteen
        }
    }

    fun getStatusTextColor(status: Int) : Int{
        return when(status){
            0 -> R.color.wheelColorPrimary
            1 -> R.color.wheelColorActive
            2 -> R.color.wheelColorAccent
            else -> R.color.wheelColorPrimary
        }
    }

    /**
     * Status 0 fills the format argument with needTimes, so needTimes 3 puts 3 in the text, while
     * unknown statuses use the same resource with no argument.
     */
    fun getStatusText(status: Int, needTimes : Int) : String{
        return when(status){
            1 -> context.resources.getString(R.string.wheelStringThree)
            2 -> context.resources.getString(R.string.wheelStringFour)
            0 -> context.resources.getString(R.string.wheelStringTwo, needTimes)
            else -> context.resources.getString(R.string.wheelStringTwo)
        }
    }


    override fun bindItem(viewBinding: ItemPrizeWheelTreasureBinding, data: WheelItem) {
        viewBinding.apply {
            boxIcon.setImageResource(getBoxIcon(data.status))
            buttonIcon.setImageResource(getButtonIcon(data.status))
            statusText.text = getStatusText(data.status, data.needTimes)
            // getStatusTextColor returns a resource id, so it must be resolved to a colour int
            // before setTextColor.
            statusText.setTextColor(context.resources.getColor(getStatusTextColor(data.status)))
            buttonIcon.setOnClickListener {
                // indexOf gives the first equal item, or -1 if the item is missing, and a null
                // listener makes the tap do nothing.
                onPrizeWheelTreasureBoxClickListener?.onItemSelected(items.indexOf(data))
            }
            // Only a box in status 1 can be clicked
            buttonIcon.isEnabled = data.status == 1
        }
    }

    override fun inflateBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemPrizeWheelTreasureBinding {
        // Passing false means the parent only supplies layout params and the view is not attached
        // here.
        return ItemPrizeWheelTreasureBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
