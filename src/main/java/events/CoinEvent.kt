package events

/** Posted on the event bus when a task has granted its coins: the task's [name] and its [position] in the task list. */
data class CoinEvent(val name: String, val position: Int) {
    /** The task's key (its name), under the name some observers read it by. */
    val key: String get() = name

    /** The granted coins (the second value), under the name the coin screens read it by. */
    val coinNum: Int get() = position
    /** The task's name and the coins it granted, under the names the sign-in dialog reads them by. */
    val taskName: String get() = name
    val reward: Int get() = position
}
