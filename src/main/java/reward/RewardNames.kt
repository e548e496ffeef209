package reward

import androidx.lifecycle.ViewModel
import app.base.BindingHostBase
import app.reward2.WalletItemListener
import kotlinx.coroutines.flow.MutableStateFlow

// The wallet's model, parser and manager under the package the withdraw task dialog names them from
typealias WalletItemData = app.reward2.WalletItemData
typealias WalletManager = app.reward2.WalletManager

fun parseProductEntry(json: String?): WalletItemData? = app.reward2.parseProductEntry(json)

/** The ad tasks done so far (the wallet's ad count). */
fun WalletManager.getCurrentCount(): Int = getAdCount()

/** The withdraw task dialog's numbers: the item's coins, the tasks done and the tasks needed. */
class RewardViewModel : ViewModel() {
    val coinFlow = MutableStateFlow(0)
    val progressFlow = MutableStateFlow(0)
    val totalFlow = MutableStateFlow(0)
}

/** Posted on the bus when a withdraw task's ad has been watched. */
class TaskRunnable

/** The host's item listener (BindingHostBase.navigator) under the name the dialog reads it by. */
val BindingHostBase<*>.walletItemListener: WalletItemListener? get() = navigator

/** After a slot's ad was clicked, the next one is loaded into the cache. */
fun ads.loader.AdLoader.recordSlot(slotId: Int, adWidth: Int, adHeight: Int) = preload(slotId, adWidth, adHeight)

/** The task manager reached as TaskManager.instance. */
val app.task.TaskManager.ConfigProvider.instance: app.task.TaskManager get() = this

/** The config cache under the name the reward dialog reads its coin amount from. */
typealias Manager = app.base.ConfigManager
