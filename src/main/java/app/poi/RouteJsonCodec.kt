/*
 * Converts between JSON and the province, city and area route model. parseRouteGroup reads a
 * province name and a city array, and passes each element to parseRouteInfo, which reads a city
 * name and a list of area strings. toJsonGroup and toJsonInfo build the same nesting in the other
 * direction. The parsers return null on JSONException, and RouteJsonCodec wraps parseRouteGroup so
 * its callers always get a ProvinceData.
 */
package app.poi

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseRouteGroup(json: String?): ProvinceData? {
    try {
        val jsonObject = JSONObject(json.orEmpty())
        val provinceName=jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val cityList=jsonObject.optJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val provinceData: ArrayList<CityData?>? =cityList?.let {
            val result: ArrayList<CityData?> = ArrayList()
            for (i in 0 until it.length()) {
                result.add(parseRouteInfo(it.optJSONObject(i).toString()))
            }
            result
        }
        // Cities that failed to parse were added as null entries above and are dropped here. A
        // missing city array stays null instead of becoming an empty list.
        return ProvinceData(provinceName, provinceData?.filterNotNull())
    }catch (_:JSONException){

    }
    return null
}

fun parseRouteInfo(json: String?): CityData? {
    try {
        val jsonObject = JSONObject(json.orEmpty())
        val cityName=jsonObject.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        val areaList=jsonObject.optJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
        // Elements are read with optString, so non-string values are kept as their text form
        // instead of being rejected. A missing array leaves the area list null.
        val provinceInList :ArrayList<String>? = areaList?.let {
            val provinceInList: ArrayList<String> = ArrayList()
            for (i in 0 until it.length()) {
                val str=it.optString(i)
                provinceInList.add(str)
            }
            provinceInList

        }
        return CityData(cityName, provinceInList)
    }catch (_ :JSONException){

    }
    return null
}

@Throws(JSONException::class)
fun CityData.toJsonInfo(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""),cityName)
    val jsonArray=JSONArray()
    // A null areaList is still written, as an empty array, so the key is always present in the
    // output.
    areaList?.forEach { areaList->
        jsonArray.put(areaList)
    }
    jsonObject.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""),jsonArray)
    return jsonObject
}

@Throws(JSONException::class)
fun ProvinceData.toJsonGroup(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), provinceName)

    val jsonArray=JSONArray()
    // A null cityList is written as an empty array, and a null city entry goes into the array as
    // null.
    cityList?.forEach { cityList ->
        jsonArray.put(cityList?.toJsonInfo())
    }
    jsonObject.put(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), jsonArray)
    return jsonObject
}

/** The route parser under the name the POI search calls it by; a group that can't be read is an empty one. */
object RouteJsonCodec {
    /**
     * The app.poi prefix is needed. An unqualified call would resolve to this member function and
     * recurse into itself.
     */
    fun parseRouteGroup(json: String?): ProvinceData = app.poi.parseRouteGroup(json) ?: ProvinceData("", null)
}
