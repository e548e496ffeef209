/*
 * Keeps the splash style and three boolean flags in the shared PrefStore instance under
 * StringDecoder-decoded keys.
 */
package app.ad.dialog

import storage.MMKVStore as PrefStore
import strings.StringDecoder

object SplashPrefs {

    @JvmField val KEY_FIRST_FLAG: String = StringDecoder.decode("", "")
    @JvmField val KEY_SECOND_FLAG: String = StringDecoder.decode("", "")
    @JvmField val KEY_THIRD_FLAG: String = StringDecoder.decode("", "")
    @JvmField val KEY_STYLE: String = StringDecoder.decode("", "")

    /**
     * Falls back to style 1 when nothing is stored.
     */
    fun getStyle(): Int = PrefStore.getInstance().getInt(KEY_STYLE, 1)
    fun setStyle(style: Int) { PrefStore.getInstance().putInt(KEY_STYLE, style) }

    /**
     * Each flag reads true until its clear call writes false; isFirstFlag and clearFirstFlag both
     * use KEY_SECOND_FLAG, and the second pair both use KEY_FIRST_FLAG, so each getter matches its
     * clearer.
     */
    fun clearFirstFlag() { PrefStore.getInstance().putBoolean(KEY_SECOND_FLAG, false) }
    fun clearSecondFlag() { PrefStore.getInstance().putBoolean(KEY_FIRST_FLAG, false) }
    fun clearThirdFlag() { PrefStore.getInstance().putBoolean(KEY_THIRD_FLAG, false) }
    fun isFirstFlag(): Boolean = PrefStore.getInstance().getBoolean(KEY_SECOND_FLAG, true)
    fun isSecondFlag(): Boolean = PrefStore.getInstance().getBoolean(KEY_FIRST_FLAG, true)
    fun isThirdFlag(): Boolean = PrefStore.getInstance().getBoolean(KEY_THIRD_FLAG, true)
}
