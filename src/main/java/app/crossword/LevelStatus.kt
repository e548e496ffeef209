package app.crossword

/** Where a level of the strip stands against the player's current level. */
enum class LevelStatus {
    ANSWERED,
    CURRENT,
    UNANSWERED
}
