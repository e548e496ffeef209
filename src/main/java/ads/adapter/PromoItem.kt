/*
 * Holds one item's netType, texts and image URLs in read-only properties, whose read methods each
 * return a constructor value unchanged.
 */
package ads.adapter

/**
 * As a data class, equality, hashCode and copy use all eight constructor properties.
 */
data class PromoItem(
    val netType: Int,
    val title: String,
    val description: String,
    val coverUrl: String,
    val iconUrl: String,
    val choiceIconUrl: String?,
    val from: String?,
    val call2Action: String?,
) {

    fun readNetType():Int {
        return netType
    }

    fun readTitle(): String {
        return title
    }

    fun readDescription(): String {
        return description
    }

    fun readCoverUrl(): String {
        return coverUrl
    }

    fun readIconUrl(): String {
        return iconUrl
    }

    /**
     * This getter, readFrom and readCall2Action may return null, so callers must handle null.
     */
    fun readChoiceIconUrl(): String? {
        return choiceIconUrl

    }

    fun readFrom(): String? {
        return from
    }

    fun readCall2Action():String? {
        return call2Action
    }

}
