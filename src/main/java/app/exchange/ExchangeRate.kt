package app.exchange

import app.task.TaskManagerImpl
import rates.calculateRatio

/** Coins to cash at the task manager's rate (rates.calculateRatio), as the withdraw dialog estimates it. */
object ExchangeRate {
    @JvmStatic
    val instance: ExchangeRate get() = this

    fun calc(coins: Float): Float = calculateRatio(TaskManagerImpl, coins)
}
