package app.reward2

import strings.StringDecoder as StringHelper

// 下面是一个排序类，用于比较 WalletItemData 的 flag 字段中的后缀数字
class SuffixNumberComparator : Comparator<WalletItemData> {

    override fun compare(first: WalletItemData?, second: WalletItemData?): Int {
        // 提取 flag 字段按分隔符拆分后最后一段的数字
        val firstNumber = first?.additional?.flag?.split(StringHelper.text("", ""))?.last()?.toInt()
        val secondNumber = second?.additional?.flag?.split(StringHelper.text("", ""))?.last()?.toInt()

        // 使用 compareValues 安全地比较两个可为空的 Int 值
        return compareValues(firstNumber, secondNumber)
    }
}
