package app.reward2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/** The withdraw levels of the Room table as the wallet screen lists them: each stored level, one by one. */
object CoinLog {
    fun store(): CoinLog = this

    fun stateFlow(): Flow<WithdrawItem> = AppDatabase.pageDao().observeAll().transform { items -> items.forEach { emit(it) } }
}

/** Puts [item] into the list at [position] unless a level with its id is listed already. */
fun WalletV2ListAdapter.addLogItem(item: WithdrawItem, position: Int) {
    if (items.any { it.id == item.id }) return
    items.add(position, item)
    notifyItemInserted(position)
}
