/*
 * Builds a fixed four-entry menu list and sends the account deletion request. The list is exposed
 * through menuItemsState. deleteAccount builds the request from the common parameters and the
 * current user's openid, signs it with ApiSigner and sends it through RequestFlows. It decodes
 * each response payload into an AccountDelResp and publishes it in deleteResult. Failures are
 * swallowed, so deleteResult keeps its previous value, which starts as null.
 */
package app.account

import android.app.Application
import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import RenmeRia.ApiSigner
import RenmeRia.CommonParamsProvider
import app.base.ProtoTypes
import app.base.RequestFlows
import app.base.ResourceViewModel
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import strings.StringDecoder

/**
 * 注销账号ViewModel
 */
class AccountDeleteViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * 更多菜单数据
     */
    private val menuItems = lazy {
        // Built once, on the first read of menuItems.value; the ids 1 to 4 tell the entries apart.
        listOf(
            UserInfoFunctionData(
                R.string.user_agreement,
                R.drawable.ic_user_agreement,
                1
            ),
            UserInfoFunctionData(
                R.string.privacy_agreement,
                R.drawable.ic_privacy_agreement,
                2
            ),
            UserInfoFunctionData(
                R.string.child_privacy,
                R.drawable.ic_child_privacy,
                3
            ),
            UserInfoFunctionData(
                R.string.third_sdk,
                R.drawable.ic_third_sdk,
                4
            )
        )
    }

    /**
     * This must stay below menuItems, since loadMenuItems runs during construction and would
     * otherwise read a field that is not yet set.
     */
    val menuItemsState = MutableStateFlow(loadMenuItems())

    /**
     * Returns the same cached list on every call.
     */
    fun loadMenuItems(): List<UserInfoFunctionData> {
        return menuItems.value
    }

    /**
     * 注销账号结果
     */
    val deleteResult = MutableStateFlow<AccountDel.AccountDelResp?>(null)

    /**
     * 注销账号
     */
    fun deleteAccount() {
        // The openid is read when deleteAccount is called, not when the coroutine runs.
        val appInfo = CommonParamsProvider.buildCommonParams()
        val callBody = AccountDel.AccountDelReq.newBuilder()
            .setCommon(appInfo)
            .setOpenid(UserInfoRepository.userInfo.value?.openid)
            .build()
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {

            val path = StringDecoder.decode("", "")

            val reqApi = ApiSigner.buildRequest(
                path,
                callBody
            )

            val type = ProtoTypes.typeReference(Response.CommonResponse::class.java)
            RequestFlows.request(
                "",
                "",
                type,
                reqApi,
                type
            ).catch {
                // 请求失败时不做处理
            }.collect {
                // The common response carries the deletion response as bytes in data.value; each
                // emission overwrites deleteResult.
                val bodyRsp = AccountDel.AccountDelResp.parseFrom(it.data.value)
                deleteResult.value = bodyRsp
            }
        }

    }
}
