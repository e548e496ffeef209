/*
 * Draws a train's stops as a vertical timeline. Each row shows the station name and times. The
 * row's point drawable, text color and connecting lines depend on where the stop sits in the
 * adapter's items. The first and last stops share one drawable and color and hide the outer line,
 * while middle stops use another drawable, a parsed color and both lines. applyPointStyle applies
 * one color to all four text views, so each branch of bindItem calls it before setting the line
 * visibility.
 */
package app.flight.ticket

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import strings.StringDecoder
import app.base.BaseListAdapter
import com.b.w.mobile.ui.ui_train.R
import databinding.TrainItemBinding
import app.train.TrainStationInfo
import app.bridge.context.ViewUtils

/**
 * 车站列表适配器
 * 绑定每个车站的信息
 * 根据索引位置设置点、线样式
 */
class TrainStationAdapter(context: Context) : BaseListAdapter<TrainStationInfo, TrainItemBinding>(context) {

    fun applyPointStyle(trainItemBinding: TrainItemBinding, pointResId: Int, textColor: Int) {
        trainItemBinding.pointView.setBackgroundResource(pointResId)
        // 统一设置文字颜色
        trainItemBinding.stationNameView.setTextColor(textColor)
        trainItemBinding.arriveTimeView.setTextColor(textColor)
        trainItemBinding.startTimeView.setTextColor(textColor)
        trainItemBinding.runningTimeView.setTextColor(textColor)
    }

    override fun bindItem(
        trainItemBinding: TrainItemBinding,
        trainStationInfo: TrainStationInfo
    ) {
        val itemData = items
        // indexOf finds the first equal entry, so a duplicate stop is styled like its first
        // occurrence, and each bind runs a linear search.
        val currentIndex = itemData.indexOf(trainStationInfo)

        val context: Context = this.context

        // 绑定车站数据
        trainItemBinding.stationNameView.text = trainStationInfo.stationName
        // Every field is set even when null so that a reused row never keeps the times of a
        // previous station.
        trainItemBinding.arriveTimeView.text = trainStationInfo.arriveTime ?: StringDecoder.decode("", "")
        trainItemBinding.startTimeView.text = trainStationInfo.startTime ?: StringDecoder.decode("", "")
        trainItemBinding.runningTimeView.text = trainStationInfo.runningTime ?: StringDecoder.decode("", "")

        // With a single stop, its index is both 0 and the last index, so this branch wins: the top
        // line is hidden and the bottom line shown.
        if (currentIndex == 0) {
            applyPointStyle(trainItemBinding, R.drawable.Ao755Aoooo8, context.resources.getColor(R.color.A121zAzz9zz))
            ViewUtils.makeInvisible(trainItemBinding.topLineView) // 隐藏顶部线
            ViewUtils.showView(trainItemBinding.bottomLineView)
        } else if (currentIndex == itemData.size - 1) {
            applyPointStyle(trainItemBinding, R.drawable.Ao755Aoooo8, context.resources.getColor(R.color.A121zAzz9zz))
            ViewUtils.showView(trainItemBinding.topLineView)
            ViewUtils.makeInvisible(trainItemBinding.bottomLineView) // 隐藏底部线
        } else {
            // Color.parseColor throws IllegalArgumentException when the decoded text is not a
            // color format it accepts.
            applyPointStyle(trainItemBinding, R.drawable.At908t7Attt, Color.parseColor(StringDecoder.decode("", ""))
            )
            // Both lines are shown explicitly because a reused row may still hide a line from when
            // it showed an end stop.
            ViewUtils.showView(trainItemBinding.topLineView)
            ViewUtils.showView(trainItemBinding.bottomLineView)
        }
    }

    override fun inflateBinding(
        viewGroup: ViewGroup,
        itemViewType: Int
    ): TrainItemBinding {
        return TrainItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }
}
