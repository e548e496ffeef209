package JalreVo

import android.content.Context
import androidx.viewbinding.ViewBinding
import app.base.BaseListAdapter

/**
 * 下拉框适配器的抽象基类，继承自 BaseListAdapter。
 *
 * 特性：
 * - 支持列表隐藏指定项（用于在下拉框中排除已选中项展示）；
 * - 封装 hiddenIndex 与原始索引的映射逻辑；
 * - 可获取某个位置的数据项，列表为空时返回 null。
 *
 * @param DataType 数据模型类型
 * @param VB       ViewBinding 类型
 * @param context 上下文对象
 */
abstract class DropdownAdapter<DataType, VB : ViewBinding>(context: Context) :
    BaseListAdapter<DataType, VB>(context) {

    /**
     * 被隐藏的项索引。
     * 可用于在下拉框中移除当前已经选中的项，使得未选中项重新排列展示。
     * 修改此值后会自动触发数据刷新。
     */
    var hiddenIndex: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 获取适用于展示的可见数据项（处理了 hiddenIndex 的偏移）。
     * 例如，如果 hiddenIndex = 1，则展示时会跳过 index = 1 的原始项。
     *
     * @param position 展示时的索引（可能并非原始 List 中的索引）
     */
    fun getVisibleItem(position: Int): DataType {
        if (position >= hiddenIndex && hiddenIndex != -1) {
            return items[position + 1]
        }
        return items[position]
    }

    /**
     * 将“用户可见位置”映射为“原始 List 中的索引”。
     * 若 hiddenIndex 不为 -1 且 <= 当前 position，则返回 position + 1。
     *
     * @param position 显示位置
     * @return 实际数据集合中的索引
     */
    fun toRawPosition(position: Int): Int {
        return if (position >= hiddenIndex && hiddenIndex != -1) {
            position + 1
        } else {
            position
        }
    }

    /**
     * 获取指定位置的数据项。
     * 若位置超出范围（含 items 为空），则返回 null。
     *
     * @param position 索引
     * @return 对应位置数据，或 null
     */
    fun getItemOrNull(position: Int): DataType? {
        return items.getOrNull(position)
    }
}
