package api

import RenmeRia.ApiSigner
import com.google.protobuf.MessageOrBuilder
import request.ApiCall

/** The name under which the wallet sends a signed protobuf request (ApiSigner.postMessage). */
object ApiClient {
    fun call(api: String, message: MessageOrBuilder): ApiCall = ApiSigner.postMessage(api, message)
}
