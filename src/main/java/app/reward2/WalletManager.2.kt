package app.reward2

import RenmeRia.ApiSigner
import app.account.ClickTracker
import app.base.ProtoTypes
import app.base.RequestFlows
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import logging.DebugLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import app.reward2.PreferenceLocator
import strings.StringDecoder

object WalletManager {


    val balanceFlow = MutableStateFlow(0)
    val amountFlow = MutableStateFlow(0)

    // Orders items by the number after the last delimiter of their flag
    class ItemIndexComparator : Comparator<WalletItemData> {
        override fun compare(o1: WalletItemData?, o2: WalletItemData?): Int {
            return compareValues(
                o1?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt(),
                o2?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
            )
        }

    }

    internal class ResultCollector(private val withdrawCallback: WithdrawErrorCallback?) :
        FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code != 600076 && value.code != 200) {
                withdrawCallback?.onWithdrawError(WithdrawErrorCode.FAILED, value.msg)
            } else {
                balanceFlow.value++
                val store = PreferenceLocator.store()
                store.putInt(StringDecoder.decode("", ""), balanceFlow.value)
                ClickTracker.clearClickCount()
                DebugLog.log("全部提现成功后清空金币：" + amountFlow.value)
                amountFlow.value = 0
                withdrawCallback?.onWithdrawError(WithdrawErrorCode.SUCCESS, StringDecoder.decode("", ""))
            }
        }
    }


    private object StringCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {

        }
    }

    private val ignoreErrorHandler: suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit = {
        // 不处理失败的情况
    }

    suspend fun prePay(
        body: PrePay.PrePayReq,
        withdrawCallback: WithdrawCallback?,
        walletItemData:WithdrawItemData,
    ) {
        val hh = StringDecoder.decode("", "")
        ApiSigner.createCall(
            hh,
            body
        ).let {
            val responseType = ProtoTypes.typeRef<Response.CommonResponse>()
            RequestFlows.request(
                    "",
                "",
                responseType,
                it,
                responseType
            )
                .catch(WithdrawErrorFlowHandler(withdrawCallback, walletItemData))
                .collect(ResponseCollector(withdrawCallback, walletItemData))
        }
    }

    suspend fun prePayAll(body: PrePayAll.PrePayAllReq, withdrawCallback: WithdrawErrorCallback?) {
        val hh = StringDecoder.decode("", "")
        ApiSigner.createCall(
            hh,
            body
        ).let {
            val responseType = ProtoTypes.typeRef<Response.CommonResponse>()
            RequestFlows.request(
                "",
                "",
                responseType,
                it,
                responseType
            )
                .catch {
                    withdrawCallback?.onWithdrawError(WithdrawErrorCode.FAILED, StringDecoder.decode("", ""))
                }
                .collect(ResultCollector(withdrawCallback))
        }
    }

}
