package ads.adapter

import storage.MMKVStore as Storage
import strings.StringDecoder

object ImpressionCounter {
    @JvmField
    var count: Int = Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
    @JvmField
    val statKey: String= StringDecoder.decode("", "")
    fun getCount() = count
    fun increment() {
        ++count
        Storage.getInstance().putInt(statKey, count)
    }
}
