/*
 * Parses a JSON object whose values are arrays of station objects into a map of station lists,
 * then splits such a map into one list chosen by a decoded key and the rest flattened. Malformed
 * JSON makes the parsers return null.
 */
package app.train

import org.json.JSONException
import org.json.JSONObject
import strings.StringDecoder

fun parseTrainMap(json: String?): Map<String, List<TrainStationDate?>>? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects, so null yields a null
        // map.
        val jsonObject = JSONObject(json ?: "")
        val resultMap = mutableMapOf<String, List<TrainStationDate?>>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A value that is not an array throws, turning the whole result into null.
            val jsonArray = jsonObject.getJSONArray(key)
            val dateList = mutableListOf<TrainStationDate?>()
            for (i in 0 until jsonArray.length()) {
                val innerJson = jsonArray.get(i)
                // An element that is not an object becomes a null entry rather than aborting the
                // list.
                dateList.add(parseStationDate(innerJson.toString()))
            }
            resultMap.put(key, dateList)
        }
        resultMap
    } catch (e: JSONException) {
        null
    }
}

fun parseStationDate(json: String?): TrainStationDate? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // optString gives an empty string for a missing key, so absent fields never produce null
        // names.
        val cityName = jsonObject.optString(StringDecoder.decode("", ""))
        val cityCode = jsonObject.optString(StringDecoder.decode("", ""))
        TrainStationDate(cityName, cityCode)
    } catch (e: JSONException) {
        null
    }
}

// Takes the list stored under one key out of the map and flattens all remaining lists.
fun partitionTrains(map: MutableMap<String, List<TrainStationDate?>>?
): Pair<List<TrainStationDate?>?, List<TrainStationDate?>?> {
    val flatList = map?.get(StringDecoder.decode("", ""))
    // Removing the entry before flattening keeps it out of the second list, and it also changes
    // the caller's map.
    map?.remove(StringDecoder.decode("", ""))
    val flat = map?.map { it.value }?.flatten()
    return Pair(flatList, flat)
}
