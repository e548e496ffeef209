package appdata

import app.reward2.AppDatabase
import app.reward2.WithdrawItem
import kotlinx.coroutines.flow.Flow

/** The withdraw items the app keeps (the Room table), as the task reward dialog observes them. */
object AppDataCenter {
    @JvmStatic
    fun getStore(): Store = Store

    object Store {
        fun observe(): Flow<List<WithdrawItem>> = AppDatabase.dao().observeAll()
    }
}
