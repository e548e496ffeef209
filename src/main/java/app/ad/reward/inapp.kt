/*
 * Converts a one-field CustomModel to and from org.json objects, and gives text forms for it and a
 * five-field LinkPayload. Java sees the file-level functions as static methods of CustomModelJson.
 */
@file:JvmName("CustomModelJson")

package app.ad.reward

import appenders.TextAppender
import strings.StringDecoder
import finishers.BuilderFinisher
import org.json.JSONException
import org.json.JSONObject

data class CustomModel(
    val customModel: String,
) {
    override fun toString(): String {
        return BuilderFinisher.finish(StringBuilder().append(StringDecoder.decode("", "")), customModel, ')')
    }
}

/**
 * The key comes from the same decode arguments that fromJson reads, so the two stay paired.
 */
@Throws(JSONException::class)
fun CustomModel.toJson(): JSONObject {
    return JSONObject().apply { put(StringDecoder.decode("", ""), customModel) }
}

// Returns null when the input cannot be parsed as a JSON object.
fun fromJson(json: String?): CustomModel? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // null also returns null. A missing key does not fail, because optString returns a
        // default.
        val jsonObject = JSONObject(json ?: "")
        CustomModel(customModel = jsonObject.optString(StringDecoder.decode("", "")))
    } catch (e: JSONException) {
        null
    }
}

data class LinkPayload(
    val deepLink: String,
    val coverUrl: String,
    val linkUrl: String,
    val channel: String,
    val taskId: String,
) {
    /**
     * Fields are appended in declaration order, and taskId goes last to BuilderFinisher.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextAppender.append(builder, deepLink, "", "")
        TextAppender.append(builder, coverUrl, "", "")
        TextAppender.append(builder, linkUrl, "", "")
        TextAppender.append(builder, channel, "", "")
        return BuilderFinisher.finish(builder, taskId, ')')
    }
}
