/*
 * Gives the upper-case first letter of the first pinyin reading of a string's first character.
 */
package app.ui.navsheet

import app.pinyin.PinyinConverter
import strings.StringDecoder

object PinyinInitials {

    /**
     * 获取中文首字的拼音首字母
     * @return 大写的拼音首字母，如"安" 返回 "A"
     */
    @JvmStatic
    fun pinyinInitial(chinese: String): String {
        // An empty string throws here because there is no index 0.
        val char = chinese[0]
        val pinyinArray = PinyinConverter.toPinyinArray(char)
        return if (pinyinArray != null) pinyinArray[0][0].uppercase() else StringDecoder.decode("", "")
    }
}
