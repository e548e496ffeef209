package app.reward2

import kotlinx.coroutines.flow.Flow

/** The DAO of the withdraw-item table; PageDaoImpl is its Room implementation. */
interface PageDao {
    suspend fun insert(entity: WithdrawItem)
    suspend fun update(entity: WithdrawItem)
    suspend fun delete(entity: WithdrawItem)
    fun observeAll(): Flow<List<WithdrawItem>>
    fun findByFlag(value: String?): List<WithdrawItem>
}

// The names callers use for the same queries
fun PageDao.queryByFlag(value: String?): List<WithdrawItem> = findByFlag(value)
fun PageDao.getAllFlow(): Flow<List<WithdrawItem>> = observeAll()
fun PageDao.flow(): Flow<List<WithdrawItem>> = observeAll()
fun PageDao.observeStats(): Flow<List<WithdrawItem>> = observeAll()
fun PageDao.itemsFlow(): Flow<List<WithdrawItem>> = observeAll()
fun PageDao.observeRecords(): Flow<List<WithdrawItem>> = observeAll()
fun PageDao.observe(): Flow<List<WithdrawItem>> = observeAll()
