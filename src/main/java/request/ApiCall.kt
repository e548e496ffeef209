package request

import callback.Listener
import com.google.protobuf.MessageLite
import com.google.protobuf.MessageOrBuilder
import flows.FlowSource
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import support.TypeReference
import java.io.IOException

/**
 * One request to the app's server: the URL, its query parameters and headers, and for the signed API a protobuf
 * body that is POSTed. [fetch] sends it and hands back the answer's body.
 */
class ApiCall(private val url: String) {
    private val params = LinkedHashMap<String, Any?>()
    private val headers = LinkedHashMap<String, String>()
    private var body: ByteArray? = null
    private var listener: Listener? = null

    fun withParam(key: String, value: Any?) = apply { params[key] = value }
    fun addParam(key: String, value: Any?) = withParam(key, value)
    fun withParams(params: Map<String, Any?>) = apply { this.params.putAll(params) }
    fun addAll(params: Map<String, Any?>) = withParams(params)
    fun addHeader(key: String, value: String) = apply { headers[key] = value }
    fun setCallback(listener: Listener?) = apply { this.listener = listener }
    fun build(): ApiCall = this

    /** Gives the request a protobuf body, sent by POST. */
    fun execute(message: MessageOrBuilder): ApiCall = apply {
        body = when (message) {
            is MessageLite -> message.toByteArray()
            is MessageLite.Builder -> message.build().toByteArray()
            else -> throw IllegalArgumentException("not a protobuf message: ${message.javaClass.name}")
        }
    }

    fun <T> asFlow(type: TypeReference<T>): Flow<T> = FlowSource.fromCall(this, type)

    /** Sends the request (blocking: call it off the main thread) and returns the answer's body. */
    @Throws(IOException::class)
    fun fetch(): ByteArray {
        listener?.onStart()
        try {
            val httpUrl = url.toHttpUrl().newBuilder().apply {
                params.forEach { (key, value) -> addQueryParameter(key, value?.toString()) }
            }.build()
            val request = Request.Builder().url(httpUrl).apply {
                headers.forEach { (key, value) -> header(key, value) }
                body?.let { post(it.toRequestBody(PROTOBUF)) }
            }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                return response.body!!.bytes().also { listener?.onSuccess(it) }
            }
        } catch (e: Exception) {
            listener?.onFailure(e)
            throw e
        }
    }

    companion object {
        private val PROTOBUF = "application/x-protobuf".toMediaType()
        private val client = OkHttpClient()
    }
}
