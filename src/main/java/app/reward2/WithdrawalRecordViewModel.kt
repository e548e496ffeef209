/*
 * Loads the withdrawal records of a tab into records: selectTab builds a request carrying the
 * common parameters with the tab as its type, calls the API in the view-model scope and stores the
 * response's record list.
 */
package app.reward2

import android.app.Application
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecordList
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecordReq
import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.base.ResourceViewModel
import calls.responseFlow
import RenmeRia.CommonParamsProvider
import strings.StringDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** The withdrawal-record screen's list: the server's records of the chosen tab (null until they arrive). */
class WithdrawalRecordViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Stays null until the first response arrives; because catch swallows any error, a failed call
     * leaves the previous value in place.
     */
    val records = MutableStateFlow<List<WithdrawalRecord>?>(null)

    fun selectTab(tab: Int) {
        viewModelScope.launch {
            val request = WithdrawalRecordReq.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setType(tab)
                .build()
            ApiClient.call(StringDecoder.decode("", ""), request)
                .responseFlow<WithdrawalRecordList>()
                .catch { }
                .collect { records.value = it.recordsList }
        }
    }
}
