/*
 * Keeps a counter persisted in MMKV: it is loaded once when the object initializes and written
 * back under statKey on each increment.
 */
package ads.adapter

import storage.MMKVStore as Storage
import strings.StringDecoder

object ImpressionCounter {
    @JvmField
    var count: Int = Storage.get().getInt(StringDecoder.decode("", ""), 0)
    @JvmField
    val statKey: String= StringDecoder.decode("", "")
    fun getCount() = count
    fun increment() {
        ++count
        Storage.get().putInt(statKey, count)
    }
}
