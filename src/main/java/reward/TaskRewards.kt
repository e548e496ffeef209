package reward

/** Coins that the next task pays after [rewardFor]'s count of completed tasks: early tasks pay most. */
object TaskRewards {
    private val tiers = listOf(10 to 3000, 50 to 1500, 200 to 800, 800 to 400)

    @JvmStatic
    fun rewardFor(completeTaskNum: Int): Int =
        tiers.firstOrNull { completeTaskNum < it.first }?.second ?: 200
}
