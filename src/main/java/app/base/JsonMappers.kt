/*
 * Converts between JSON text and the refresh-state model. parseEnvelope reads the root object and
 * passes each nested object, turned back into a string, to its own parser for counters, refresh
 * sections and their items, shortcut groups and records, or widget details. The *ToJson functions
 * turn the model back into org.json objects, starting from envelopeToJson. Every key name comes
 * from a Strings.decode call at the point of use. Most parsers log through AdLogger and return
 * null on JSON errors, but parseDetail lets them reach its caller.
 */
package app.base

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder as Strings
import logging.Logger as AdLogger

internal fun parseEnvelope(json: String): RefreshState? {
    return try {
        val root = JSONObject(json)

        // Missing or mistyped top-level fields fall back to optLong, optBoolean, optString and
        // optInt defaults (0, false, empty string) instead of failing the parse.
        val timestamp = root.optLong(Strings.decode("", ""))
        val flagA = root.optBoolean(Strings.decode("", ""))
        val flagB = root.optBoolean(Strings.decode("", ""))
        val title = root.optString(Strings.decode("", ""))
        val message = root.optString(Strings.decode("", ""))
        val code = root.optInt(Strings.decode("", ""))
        // A nested value that is absent or not an object leaves its field null and skips the
        // sub-parser. A present one is turned back into a string because every sub-parser takes
        // text.
        val counters = root.optJSONObject(Strings.decode("", ""))?.toString()?.let { parseCounters(it) }
        val refresh = root.optJSONObject(Strings.decode("", ""))?.let { parseSectionGroup(it.toString()) }
        val shortcut = root.optJSONObject(Strings.decode("", ""))?.let { parseGroup(it.toString()) }
        val widget = root.optJSONObject(Strings.decode("", ""))?.let { parseDetail(it.toString()) }

        RefreshState(timestamp, flagA, flagB, title, message, code, counters, refresh, shortcut, widget)
    } catch (e: Exception) {
        // This catches any Exception, including the JSONException that parseDetail throws, so a
        // malformed widget object makes the whole envelope null.
        AdLogger.log(e)
        null
    }
}

internal fun parseCounters(json: String): Counters? {
    return try {
        // The guard reads only int values, so an object whose counts are all zero or missing
        // yields null even if it carries ids. Apart from the log, a caller cannot tell this from a
        // parse failure.
        val obj = JSONObject(json)
        // All counters zero means there is nothing to report
        if (obj.optInt(Strings.decode("", "")) == 0
            && obj.optInt(Strings.decode("", "")) == 0
            && obj.optInt(Strings.decode("", "")) == 0
            && obj.optInt(Strings.decode("", "")) == 0
            && obj.optInt(Strings.decode("", "")) == 0
        ) return null

        // ids stays null when its array is absent, and a non-numeric entry becomes 0 through
        // optInt.
        Counters(
            unread = obj.optInt(Strings.decode("", "")),
            pending = obj.optInt(Strings.decode("", "")),
            ready = obj.optInt(Strings.decode("", "")),
            failed = obj.optInt(Strings.decode("", "")),
            total = obj.optInt(Strings.decode("", "")),
            ids = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
                MutableList(arr.length()) { arr.optInt(it) }
            },
            version = obj.optInt(Strings.decode("", ""))
        )
    } catch (e: Exception) {
        AdLogger.log(e)
        null
    }
}

@Throws(JSONException::class)
internal fun parseDetail(json: String): WidgetConfig? {
    val obj = JSONObject(json)
    // The LinkedHashMap keeps entries in the order jsonExt.keys() yields them.
    val objExt: MutableMap<String, String> = LinkedHashMap()

    val jsonExt = obj.optJSONObject(Strings.decode("", ""))
    if (jsonExt != null) {
        val keys: MutableIterator<*> = jsonExt.keys()
        while (keys.hasNext()) {
            val k = keys.next() as String
            // A non-string value is stored in its string form, so a number like 3 is kept as "3".
            val v = jsonExt.optString(k, "")
            objExt[k] = v
        }
    }
    try {
        // This calls the companion object's invoke operator. Only a failure inside that call
        // returns null; an invalid json string has already thrown at the JSONObject constructor.
        return WidgetConfig.Companion(
            obj.optInt(Strings.decode("", "")),
            obj.optString(Strings.decode("", "")),
            obj.optInt(Strings.decode("","")),
            obj.optString(Strings.decode("", "")),
            obj.optString(Strings.decode("", "")),
            objExt
        )
    } catch (ex: Exception) {
        return null
    }
}

internal fun parseSectionGroup(json: String?): RefreshConfig? {
    return try {
        // A null argument becomes "", which JSONObject rejects, so a null input is logged and
        // returns null.
        val obj = JSONObject(json ?: "")
        // A non-object entry gives null from optJSONObject, and its toString() is "null", which
        // parseItem cannot parse. The list keeps its length with null at that index, so [{...}, 5]
        // becomes [Item, null].
        RefreshConfig(
            interval = obj.optInt(Strings.decode("", "")),
            items = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
                MutableList(arr.length()) { i -> parseItem(arr.optJSONObject(i).toString()) }
            }
        )
    } catch (e: JSONException) {
        AdLogger.log(e)
        null
    }
}

internal fun parseItem(json: String?): Item? {
    return try {
        val obj = JSONObject(json ?: "")

        // Each string array is null when absent, and its entries go through optString, so
        // non-string values keep their string form.
        Item(
            label = obj.optString(Strings.decode("", "")),
            description = obj.optString(Strings.decode("", "")),
            priority = obj.optInt(Strings.decode("", "")),
            position = obj.optInt(Strings.decode("", "")),
            url = obj.optString(Strings.decode("", "")),
            tags = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
                MutableList(arr.length()) { i -> arr.optString(i) }
            },
            keywords = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
                MutableList(arr.length()) { i -> arr.optString(i) }
            },
            aliases = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
                MutableList(arr.length()) { i -> arr.optString(i) }
            }
        )
    } catch (e: JSONException) {
        AdLogger.log(e)
        null
    }
}

internal fun parseGroup(json: String?): ShortcutConfig? {
    try {
        val obj = JSONObject(json ?: "")
        // A non-object entry becomes a null element through parseRecord, following the same rule
        // as the refresh items.
        val list = obj.optJSONArray(Strings.decode("", ""))?.let { arr ->
            MutableList(arr.length()) { i -> parseRecord(arr.optJSONObject(i).toString()) }.also {
                // Every parse that finds the array serializes the parsed list with Gson and writes
                // it to the debug log. This local json hides the parameter.
                val json = Gson().toJson(it)
                AdLogger.withTag(Strings.decode("", "")).debug(json)
            }
        }
        // version is 0 when missing, and shortcuts is null when the array is absent.
        return ShortcutConfig(
            version = obj.optInt(Strings.decode("", "")),
            shortcuts = list
        )
    } catch (e: JSONException) {
        AdLogger.log(e)
        return null
    }
}

internal fun parseRecord(json: String?): ShortcutData? {
    return try {
        val obj = JSONObject(json ?: "")

        // extraFlags holds one entry per key of the nested object, with each value as a string,
        // and is null when that object is absent.
        ShortcutData(
            button = obj.optString(Strings.decode("", "")),
            img = obj.optString(Strings.decode("", "")),
            timeLimit = obj.optInt(Strings.decode("", "")),
            target = obj.optString(Strings.decode("", "")),
            targetValue = obj.optString(Strings.decode("", "")),
            extraFlags = obj.optJSONObject(Strings.decode("", ""))?.let { obj ->
                obj.keys().asSequence().associate { it to obj.optString(it) }
            }
        )
    } catch (e: JSONException) {
        AdLogger.log(e)
        null
    }
}

@Throws(JSONException::class)
internal fun envelopeToJson(state: RefreshState): JSONObject {
    val obj = JSONObject()
    // timestamp is always written with put. The other fields use putOpt, which skips null values,
    // so a null nested config is omitted and parseEnvelope reads it back as null.
    obj.put(Strings.decode("", ""), state.timestamp)
    obj.putOpt(Strings.decode("", ""), state.flagA)
    obj.putOpt(Strings.decode("", ""), state.flagB)
    obj.putOpt(Strings.decode("", ""), state.title)
    obj.putOpt(Strings.decode("", ""), state.message)
    obj.putOpt(Strings.decode("", ""), state.code)
    obj.putOpt(Strings.decode("", ""), state.counters?.let { countersToJson(it) })
    obj.putOpt(Strings.decode("", ""), state.refresh?.let { sectionGroupToJson(it) })
    obj.putOpt(Strings.decode("", ""), state.shortcut?.let { shortcutConfigToJson(it) })
    return obj
}

@Throws(JSONException::class)
internal fun countersToJson(counters: Counters): JSONObject {
    val obj = JSONObject()
    obj.putOpt(Strings.decode("", ""), counters.unread)
    obj.putOpt(Strings.decode("", ""), counters.pending)
    obj.putOpt(Strings.decode("", ""), counters.ready)
    obj.putOpt(Strings.decode("", ""), counters.failed)
    obj.putOpt(Strings.decode("", ""), counters.total)
    // ids is always written, as an empty array when null, so parsing the output gives an empty
    // list rather than null.
    obj.put(Strings.decode("", ""), JSONArray().apply { counters.ids?.forEach { put(it.toInt()) } })
    obj.putOpt(Strings.decode("", ""), counters.version)
    return obj
}

@Throws(JSONException::class)
internal fun sectionGroupToJson(refresh: RefreshConfig): JSONObject {
    val obj = JSONObject()
    obj.put(Strings.decode("", ""), refresh.interval)
    // A null items list is written as an empty array, which parses back as an empty list.
    obj.put(Strings.decode("", ""), JSONArray().apply { refresh.items?.forEach { this.put(it?.let { item -> itemToJson(item) } ) } })
    return obj
}

@Throws(JSONException::class)
internal fun itemToJson(item: Item): JSONObject {
    val obj = JSONObject()
    obj.putOpt(Strings.decode("", ""), item.label)
    obj.putOpt(Strings.decode("", ""), item.description)
    obj.putOpt(Strings.decode("", ""), item.priority)
    obj.putOpt(Strings.decode("", ""), item.position)
    obj.putOpt(Strings.decode("", ""), item.url)
    obj.put(Strings.decode("", ""), JSONArray().apply { item.tags?.forEach { put(it) } })
    obj.put(Strings.decode("", ""), JSONArray().apply { item.keywords?.forEach { put(it) } })
    obj.put(Strings.decode("", ""), JSONArray().apply { item.aliases?.forEach { put(it) } })
    return obj
}

@Throws(JSONException::class)
internal fun shortcutConfigToJson(shortcut: ShortcutConfig): JSONObject {
    val obj = JSONObject()
    obj.put(Strings.decode("", ""), shortcut.version)
    // A null shortcuts list is written as an empty array, the same as refresh items.
    obj.put(Strings.decode("", ""), JSONArray().apply { shortcut.shortcuts?.forEach { this.put(it?.let { it1 -> shortcutDataToJson(it1) } ) } })
    return obj
}

@Throws(JSONException::class)
internal fun shortcutDataToJson(record: ShortcutData): JSONObject {
    val obj = JSONObject()
    // JSONObject.put with a null value removes the key, so null string fields are left out of the
    // output.
    obj.put(Strings.decode("", ""), record.button)
    obj.put(Strings.decode("", ""), record.img)
    obj.put(Strings.decode("", ""), record.timeLimit)
    obj.put(Strings.decode("", ""), record.target)
    obj.put(Strings.decode("", ""), record.targetValue)
    // The nested flags object is written only when the map is non-null, and parseRecord then reads
    // its absence back as null.
    record.extraFlags?.let { map ->
        obj.put(Strings.decode("", ""), JSONObject().apply {
            map.forEach { (k, v) -> put(k, v) }
        })
    }
    return obj
}
