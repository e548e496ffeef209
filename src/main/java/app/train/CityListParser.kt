/*
 * Builds CityLists from a JSON object holding an array of groups. Each group may carry a nested
 * object path leading to hot stations and a separate object holding indexed stations. Each station
 * contributes a full and a simple name, and entries from all groups are collected in order. A
 * missing top array yields two empty lists, and a missing nested part skips only that part of the
 * group.
 */
package app.train

import strings.StringDecoder
import org.json.JSONObject

/**
 * 解析城市列表 JSON
 */
fun parseCityLists(json: String): CityLists {
    // A JSONException from malformed input is not caught here and reaches the caller.
    val rootObject = JSONObject(json)
    val dataArray = rootObject.optJSONArray(StringDecoder.decode("", "")) ?: return CityLists(
        hotRecommendList = mutableListOf(),
        indexedCityList = mutableListOf()
    )

    val hotCities = mutableListOf<TrainStationDate>()
    val indexedCities = mutableListOf<TrainStationDate>()

    // 遍历数据数组
    for (i in 0 until dataArray.length()) {
        // getJSONObject throws if an element is not an object, unlike the opt calls used for
        // nested keys.
        val groupObj = dataArray.getJSONObject(i)

        // 解析热门城市
        val hotDataObj = groupObj.optJSONObject(StringDecoder.decode("", ""))
        val hotListObj = hotDataObj?.optJSONObject(StringDecoder.decode("", ""))
        val hotStations = hotListObj?.optJSONArray(StringDecoder.decode("", ""))
        hotStations?.let {
            for (j in 0 until hotStations.length()) {
                val stationObj = hotStations.getJSONObject(j)
                // optString returns a default instead of throwing when a key is absent, so such a
                // station is still added.
                val fullName = stationObj.optString(StringDecoder.decode("", ""))
                val simpleName = stationObj.optString(StringDecoder.decode("", ""))
                // Lists are not deduplicated: two groups with two hot stations each give four
                // entries in group-then-station order.
                hotCities.add(TrainStationDate(fullName, simpleName))
            }
        }

        // 解析索引城市
        val indexDataObj = groupObj.optJSONObject(StringDecoder.decode("", ""))
        val indexStations = indexDataObj?.optJSONArray(StringDecoder.decode("", ""))
        indexStations?.let {
            for (k in 0 until indexStations.length()) {
                val stationObj = indexStations.getJSONObject(k)
                val fullName = stationObj.optString(StringDecoder.decode("", ""))
                val simpleName = stationObj.optString(StringDecoder.decode("", ""))
                indexedCities.add(TrainStationDate(fullName, simpleName))
            }
        }
    }

    return CityLists(hotCities, indexedCities)
}
