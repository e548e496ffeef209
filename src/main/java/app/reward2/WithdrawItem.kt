package app.reward2

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A withdraw level kept in the Room table of WithdrawItemDatabase (PageDaoImpl binds its ten columns in this order). */
@Entity
class WithdrawItem(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int,
    @JvmField var coin: Int,
    @JvmField var amount: Int,
    @JvmField var flag: String?,
    @JvmField var step: Int,
    @JvmField var needCount: Int,
    @JvmField var enabled: Boolean,
    @JvmField var hidden: Boolean,
    @JvmField var pinned: Boolean,
    @JvmField var done: Boolean
) {
    /** The item's type: the column PageDaoImpl first knew as `type` (30 for the default item). */
    val itemType: Int get() = amount

    /** A default item is one the seeds insert as enabled. */
    val isDefault: Boolean get() = enabled

    /** The cash the item pays per unit of task progress. */
    val ratio: Int get() = amount
}

typealias WithdrawItemData = WithdrawItem
