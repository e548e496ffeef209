/*
 * Declares the account's protobuf calls for Retrofit. Each POST sends its request message to a
 * decoded path, unless the caller passes its own url. The companion's invoke builds a client on
 * ApiSigner.baseFeeUrl with the protobuf converter, so the request and answer types must be
 * protobuf messages.
 */
package app.account

import RenmeRia.ApiSigner
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.UserLogin
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.protobuf.ProtoConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import strings.StringDecoder

/** The account calls that UserInfoManager runs synchronously: each POSTs its protobuf request and reads the answer message. */
interface RetrofitSync {
    @POST
    fun userLogin(@Body req: UserLogin.UserLoginReq, @Url url: String = StringDecoder.decode("", "")): Call<UserLogin.UserLoginResp>

    @POST
    fun getUserInfo(@Body req: GetUinfo.GetUserInfoReq, @Url url: String = StringDecoder.decode("", "")): Call<GetUinfo.GetUserInfoResp>

    @POST
    fun getEcpmLevel(@Body req: El.GetEcpmLevelReq, @Url url: String = StringDecoder.decode("", "")): Call<El.GetEcpmLevelResp>

    /**
     * The answer comes back as the raw body, because no message type is given to parse it into.
     */
    @POST
    fun reportImpr(@Body req: El.AdImpReportReq, @Url url: String = StringDecoder.decode("", "")): Call<ResponseBody>

    @POST
    fun getMarketingRisk(@Body req: GetMarketingRisk.GetMarketingReq, @Url url: String = StringDecoder.decode("", "")): Call<GetMarketingRisk.GetMarketingResp>

    companion object {
        /** A client on the server's base address. */
        operator fun invoke(): RetrofitSync = Retrofit.Builder()
            .baseUrl(ApiSigner.baseFeeUrl)
            .addConverterFactory(ProtoConverterFactory.create())
            .build()
            .create(RetrofitSync::class.java)
    }
}
