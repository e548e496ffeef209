package app.solnerel

data class SolneRel(
    val title: String?,
    val time: String?,
    val img1: String?,
    val img2: String?,
    val mp3Url: String?,
    val level: String?
) {
    /** The track's address, under the name the player reads. */
    val url: String? get() = mp3Url
}
