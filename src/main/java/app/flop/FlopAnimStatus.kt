package app.flop

/** Animation state of one card. */
enum class FlopAnimStatus {
    STILLNESS,
    STANDBY,
    FLOP,
    RUNNING
}
