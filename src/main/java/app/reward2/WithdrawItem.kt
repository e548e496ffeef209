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
    val type: Int get() = amount

    /** A default item is one the seeds insert as enabled. */
    val isDefault: Boolean get() = enabled

    /** The cash the item pays per unit of task progress. */
    val ratio: Int get() = amount

    /** The coins the level needs: its coin column under the names the screens read. */
    val requiredCoin: Int get() = coin
    val requiredCount: Int get() = coin
    val remain: Int get() = coin
    val sortOrder: Int get() = coin
    val priority: Int get() = coin
    val sortKey: Int get() = coin

    /** The flag the level is withdrawn under; a level without one is not yet withdrawable. */
    val adKey: String? get() = flag
    val reward: String? get() = flag
    val additional: String? get() = flag

    /** The level was withdrawn (done) or is held back (pinned): both go through the wallet flow. */
    val claimed: Boolean get() = done
    val isClaimed: Boolean get() = done
    val isRedeemed: Boolean get() = done
    val isCompleted: Boolean get() = done
    val isSpecial: Boolean get() = done
    val locked: Boolean get() = pinned
    val isLocked: Boolean get() = pinned
    val isLimited: Boolean get() = pinned

    /** A withdrawal of the level is on its way (hidden from the choice until it ends). */
    val isInProgress: Boolean get() = hidden
    val isPending: Boolean get() = hidden
    val isProcessing: Boolean get() = hidden
    val isClaimable: Boolean get() = enabled && !done
    val isAvailable: Boolean get() = enabled && !done
    val requiresCoin: Boolean get() = enabled && !done
    val claimable: Boolean get() = enabled && !done

    /** The cash of the level in hundredths. */
    val progress: Int get() = amount
}

typealias WithdrawItemData = WithdrawItem
