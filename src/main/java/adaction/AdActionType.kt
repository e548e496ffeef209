package adaction

/** What happened to an ad, as the ad reports name it; [typeCode] is the code sent to the server. */
enum class AdActionType(val typeCode: Int) {
    LOAD(1),
    LOADED(2),
    SHOW(3),
    CLICK(4),
    CLOSE(5)
}
