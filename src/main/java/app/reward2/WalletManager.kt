package app.reward2

import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import strings.StringDecoder
import com.app.mobile.ui.core.getAdMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.reward2.LifecycleScopes
import server.task.ServerTaskCompletedMessage
import storage.preferenceStore

object WalletManager {

    private class ResponseCollector(
        val withdrawCallback: WithdrawCallback?,
        val walletItemData: WithdrawItem
    ) : FlowCollector<Response.CommonResponse> {

        override suspend fun emit(value: Response.CommonResponse) {
            handleResponse(value)
        }

        suspend fun handleResponse(response: Response.CommonResponse) {
            if (response.code == 200 || response.code == 600076) {
                balanceFlow.value += 1

                preferenceStore.putInt(
                    StringDecoder.decode("", ""),
                    WalletManager.balanceFlow.value
                )

                withdrawCallback?.onResult(WithdrawErrorCode.SUCCESS, walletItemData)

                // In this ad mode only default items of type 30 are deleted
                if (getAdMode() != StringDecoder.decode("", "") || (walletItemData.isDefault && walletItemData.itemType == 30)) {
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) {
                            RewardDatabase.pageDao.delete(walletItemData)
                        }
                }
            } else {
                withdrawCallback?.onResult(WithdrawErrorCode.FAILED, walletItemData)

                if (getAdMode() != StringDecoder.decode("", "") || (walletItemData.isDefault && walletItemData.itemType == 30)) {
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) {
                            RewardDatabase.pageDao.delete(walletItemData)
                        }
                }
            }
        }
    }

    private class ErrorCallbackHandler(
        private val withdrawCallback: WithdrawCallback?,
        private val walletItemData: WithdrawItem
    ) : suspend (FlowCollector<Response.CommonResponse>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Response.CommonResponse>, error: Throwable) {
            withdrawCallback?.onResult(WithdrawErrorCode.FAILED, walletItemData)
        }
    }

    private object LifecycleSyncHandler : (ServerTaskCompletedMessage) -> Unit {
        override fun invoke(event: ServerTaskCompletedMessage) {
            when (event.taskPosition) {
                StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) { RunPrimarySeedTask() }
                }
                StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    LifecycleScopes.getScope("", "", owner, owner)
                        .launch(Dispatchers.IO) { WalletManager.fetchWalletPolicy(RunFallbackSeedTask()) }
                }
            }
        }
    }

}
