/*
 * Holds the crossword's four counter settings; passTimes sets how often levels carry a reward.
 */
package app.crossword

data class CrosswordConfig(
    val freeTimes: Int,
    val awardedTimes: Int,
    val increaseTimes: Int,
    val passTimes: Int
)
