package base

/** One recall notification style: its scene [code] (the prefix picks the picture or the text layout), its picture and the texts to pick from. */
data class Item(
    val id: Int,
    val code: String?,
    val imageUrl: String?,
    val titles: List<String>?,
    val contents: List<String>?
)
