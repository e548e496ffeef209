/*
 * Keeps reward state: the coin balance lives in WalletManager.amountFlow, while the completed-task
 * count and a flag are read from the default KeyValueStore. getLevel turns the task count into one
 * of sixteen levels. disableReward writes false to the flag that isFlagSet reads.
 */
package app.draw

import app.reward2.WalletManager

import reward.TaskRewards
import storage.KeyValueStore
import strings.StringDecoder

object RewardManager {
    @JvmField
    val KEY_COINS = StringDecoder.decode("", "")
    @JvmField
    val KEY_TASKS = StringDecoder.decode("", "")
    @JvmField
    val KEY_FLAG = StringDecoder.decode("", "")
    /**
     * The JvmName renames the generated accessors so they do not clash on the JVM with the
     * explicit getMainText and setMainText functions below; subText is handled the same way.
     */
    @get:JvmName("mainTextValue") @set:JvmName("mainTextValue")
    var mainText = StringDecoder.decode("", "")
    @get:JvmName("subTextValue") @set:JvmName("subTextValue")
    var subText = StringDecoder.decode("", "")

    // The profile screen reads and writes the texts in function form
    fun getMainText() = mainText
    fun setMainText(value: String) { mainText = value }
    fun getSubText() = subText
    fun setSubText(value: String) { subText = value }

    fun addCoins(addMoney: Long) {
        // The Long is narrowed with toInt before it is added, so amounts outside Int range do not
        // carry over intact.
        WalletManager.amountFlow.value = WalletManager.amountFlow.value + addMoney.toInt()
    }

    fun hasReachedGoal() = getCoins() >= 50000

    fun getCompletedTaskCount(): Int = KeyValueStore.getDefault().getInt(StringDecoder.decode("", ""), 0)

    fun getCoins(): Long = WalletManager.amountFlow.value.toLong()

    /**
     * Defaults to true when nothing is stored, so the flag counts as set until disableReward
     * writes false.
     */
    fun isFlagSet(): Boolean = KeyValueStore.getDefault().getBoolean(KEY_FLAG, true)

    fun getLevel(): Int {
        val tasks = getCompletedTaskCount()
        // The first matching branch wins, so 1800 falls in 1201..1800 and yields 14, while 1801
        // yields 15; negative counts reach else and yield 1.
        return when {
            tasks == 0 -> 1
            tasks in 1..2 -> 2
            tasks in 3..5 -> 3
            tasks in 6..10 -> 4
            tasks in 11..20 -> 5
            tasks in 21..50 -> 6
            tasks in 51..100 -> 7
            tasks in 101..200 -> 8
            tasks in 201..320 -> 9
            tasks in 321..470 -> 10
            tasks in 471..600 -> 11
            tasks in 601..800 -> 12
            tasks in 801..1200 -> 13
            tasks in 1201..1800 -> 14
            tasks in 1800..3000 -> 15
            tasks > 3000 -> 16
            else -> 1
        }
    }

    fun getTaskReward(completeTaskNum: Int): Int = TaskRewards.rewardFor(completeTaskNum)

    fun disableReward() {
        KeyValueStore.getDefault().putBoolean(KEY_FLAG, false)
    }
}
