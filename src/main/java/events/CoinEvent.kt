package events

/** Posted on the event bus when a task has granted its coins: the task's [name] and its [position] in the task list. */
data class CoinEvent(val name: String, val position: Int) {
    /** The task's position, under the name some observers read it by. */
    val key: Int get() = position

    /** The granted coins (the second value), under the name the coin screens read it by. */
    val coinNum: Int get() = position
}
