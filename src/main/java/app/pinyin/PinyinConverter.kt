package app.pinyin

import net.sourceforge.pinyin4j.PinyinHelper

/** Hanyu pinyin readings of a Chinese character (pinyin4j); null for a character that has none. */
object PinyinConverter {
    @JvmStatic
    fun toPinyinArray(char: Char): Array<String>? = PinyinHelper.toHanyuPinyinStringArray(char)
}
