/*
 * Signs protobuf API requests. buildSignature flattens a message into a key-sorted string map,
 * passes it with the application Context to Entry.HeartBeat, and keeps the first 15 characters of
 * the result. sendMessage and postMessage each start a request for an api path. They attach a
 * "packageName:versionCode" parameter and a parameter made of the server time in seconds followed
 * by that signature, then execute the request with the message. AppContextHolder.context must be
 * set before any signing call, because each read of it uses !!.
 */
package RenmeRia

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable as Nullable2
import callback.Listener
import servertime.TimeSync as ServerClock
import app.bridge.context.AesCrypto
import app.bridge.context.AppContextHolder
import meta.FieldName
import meta.Marker
import request.ApiCall
import request.RequestBuilder
import strings.StringDecoder
import android.content.Context
import com.google.okhtp3ex.Entry
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat
import java.util.SortedMap
import kotlin.collections.sortedMapOf
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONException
import org.json.JSONObject

object ApiSigner {
    /**
     * Every constant here is filled by StringDecoder.decode during object initialization, so a
     * decode that throws surfaces as an initialization error on first access to ApiSigner.
     */
    @JvmField @NotNull
    val configValue00: String = StringDecoder.decode("", "")
    @JvmField @NotNull @Marker
    val markedConfigValue: String = StringDecoder.decode("", "")
    @JvmField @NotNull @FieldName(name="TestBaseUrl")
    val testBaseUrl: String = StringDecoder.decode("", "")
    @JvmField @NotNull @FieldName(name="BaseFeeUrl")
    val baseFeeUrl: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue01: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue02: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue03: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue04: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue05: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue06: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue07: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue08: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue09: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue10: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue11: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue12: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue13: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue14: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue15: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue16: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue17: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue18: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue19: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue20: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue21: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue22: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue23: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue24: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue25: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue26: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue27: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue28: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue29: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue30: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue31: String = StringDecoder.decode("", "")
    @JvmField @NotNull val configValue32: String = StringDecoder.decode("", "")

    @JvmStatic
    @NotNull
    fun encryptParam(@NotNull param: String): String {
        // The key is fetched from Entry.decode() on every call and handed with param to
        // AesCrypto.decryptAesCbc, whose result is returned unchanged.
        val s: String = Entry.decode()
        return AesCrypto.decryptAesCbc(param, s)
    }

    @JvmStatic
    @Nullable2
    fun md5Hex(@NotNull src: String): String {
        // Encodes src as UTF-8, takes its MD5 digest with okio and returns the 16 digest bytes as
        // 32 lowercase hex characters.
        return src.encodeUtf8().md5().hex()
    }

    @Throws(InvalidProtocolBufferException::class, JSONException::class)
    fun buildSignature(message: MessageOrBuilder): String {
        // includingDefaultValueFields makes unset fields appear with their zero or empty values,
        // so every field takes part in the signature. preservingProtoFieldNames keeps the .proto
        // names instead of lowerCamelCase ones.
        val print: String = JsonFormat.printer().includingDefaultValueFields().preservingProtoFieldNames().print(message)
        // Keys sort in natural String order, so {"b":1,"a":"x"} becomes a=x, b=1 whatever the
        // field order. Values are stored as toString() text, so the number 1 becomes "1".
        val sortedMapOf: SortedMap<String, Any> = sortedMapOf()
        val obj = JSONObject(print)
        val keys = obj.keys()
        while (keys.hasNext()) {
            val next: String = keys.next()
            // getJSONObject throws JSONException if the value under this key is not an object.
            if (next == StringDecoder.decode("", "")) {
                // The fields of this nested object are added at the top level
                val jSONObject = obj.getJSONObject(next)
                val keys2 = jSONObject.keys()
                while (keys2.hasNext()) {
                    val next2: String = keys2.next()
                    // A nested key equal to a top-level key replaces it, or is replaced by it,
                    // depending on which put runs last.
                    sortedMapOf[next2] = jSONObject.get(next2).toString()
                }
            } else {
                sortedMapOf[next] = obj.get(next).toString()
            }
        }
        // The HeartBeat result must be at least 15 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        return computeHeartBeat(sortedMapOf).substring(0, 15)
    }

    fun computeHeartBeat(paramsMap: SortedMap<String, Any>): String {
        // Throws NullPointerException if no Context has been stored in the holder yet.
        val context: Context = AppContextHolder.context!!
        return Entry.HeartBeat(context, paramsMap)
    }

    @NotNull
    fun sendMessage(@NotNull api: String, @NotNull message: MessageOrBuilder): ApiCall {
        // The signature is computed before the clock is read, so it depends only on the message
        // and not on the timestamp.
        val sb: String = buildSignature(message)
        // Unlike postMessage, the callback is set on the builder itself, without calling build()
        // first.
        val request = RequestBuilder.Default.newRequest(api).setCallback(Listener(null))
        val s1: String = StringDecoder.decode("", "")
        val context1: Context = AppContextHolder.context!!
        val str = context1.packageName
        val context2: Context = AppContextHolder.context!!
        val packageManager = context2.packageManager
        val context3: Context = AppContextHolder.context!!
        // The value joins package name and versionCode with a colon, for example
        // "com.example.app:42".
        val withParam = request.withParam(s1, "$str:${packageManager.getPackageInfo(context3.packageName, 0).versionCode}")
        val s2: String = StringDecoder.decode("", "")
        // Integer division truncates, so a server time of 1700000123456 ms gives "1700000123",
        // which is followed directly by the 15-character signature with no separator.
        val valueOf = sb
        // Timestamp in seconds followed by the signature
        val withParam2 = withParam.withParam(
            s2,
            (ServerClock.getServerTime() / 1000).toString() + valueOf
        ) as ApiCall
        // The same message object that was signed is passed to execute, and the resulting ApiCall
        // is returned.
        return withParam2.execute(message)
    }

    @NotNull
    fun postMessage(@NotNull api: String, @NotNull message: MessageOrBuilder): ApiCall {
        val sb: String = buildSignature(message)
        // build() is called and its result cast to ApiCall before the callback is set. The
        // remaining steps match sendMessage.
        val request = (RequestBuilder.Default.newRequest(api).build() as ApiCall).setCallback(Listener(null))
        val s1: String = StringDecoder.decode("", "")
        val context1: Context = AppContextHolder.context!!
        val str = context1.packageName
        val context2: Context = AppContextHolder.context!!
        val packageManager = context2.packageManager
        val context3: Context = AppContextHolder.context!!
        val withParam = request.withParam(s1, "$str:${packageManager.getPackageInfo(context3.packageName, 0).versionCode}")
        val s2: String = StringDecoder.decode("", "")
        val valueOf = sb
        // Timestamp in seconds followed by the signature
        val withParam2 = withParam.withParam(
            s2,
            (ServerClock.getServerTime() / 1000).toString() + valueOf
        ) as ApiCall
        return withParam2.execute(message)
    }

    /** The callers that reach the signer as a client (NetworkClient.instance). */
    @JvmStatic val instance: ApiSigner get() = this

    // The names under which the callers build a signed request
    fun createCall(api: String, message: MessageOrBuilder): ApiCall = postMessage(api, message)
    /**
     * Like createCall, this and sign forward to postMessage, so none of the three reach
     * sendMessage.
     */
    fun buildRequest(api: String, message: MessageOrBuilder): ApiCall = postMessage(api, message)
    fun sign(api: String, message: MessageOrBuilder): ApiCall = postMessage(api, message)
}
