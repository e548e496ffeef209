/*
 * Holds one crossword level's number, its answer status and whether it carries a reward.
 */
package app.crossword

data class CrossLevelData(
    val levelInt: Int,
    val levelStatus: LevelStatus,
    val reward: Boolean
)
