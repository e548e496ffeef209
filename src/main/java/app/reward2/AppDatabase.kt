/*
 * Builds the withdraw-item Room database on first use and hands out its single DAO under several
 * names. AppContextHolder.context must be set before first access, or the !! throws. The lazy
 * delegate builds only one instance, even across threads.
 */
package app.reward2

import androidx.room.Room
import app.bridge.context.AppContextHolder
import com.b.w.mobile.ui.core.wallet.WithdrawItemDatabase

/** Opens the withdraw-item database once, on the application context. */
object AppDatabase {
    val instance: WithdrawItemDatabase by lazy {
        Room.databaseBuilder(AppContextHolder.context!!.applicationContext, WithdrawItemDatabase::class.java, "withdraw_item.db")
            .build()
    }

    /**
     * Every accessor here and in the extensions below returns withdrawItemDao from the same
     * database instance.
     */
    val pageDao: PageDao get() = instance.withdrawItemDao()
    fun pageDao(): PageDao = instance.withdrawItemDao()
    fun getDao(): PageDao = instance.withdrawItemDao()
    fun dao(): PageDao = instance.withdrawItemDao()
}

// The names callers use for the database and its DAO
typealias RewardDatabase = AppDatabase
typealias WalletRepository = AppDatabase

fun WithdrawItemDatabase.pageDao(): PageDao = withdrawItemDao()
fun WithdrawItemDatabase.dao(): PageDao = withdrawItemDao()
fun WithdrawItemDatabase.statsDao(): PageDao = withdrawItemDao()
fun WithdrawItemDatabase.statsRepository(): PageDao = withdrawItemDao()
