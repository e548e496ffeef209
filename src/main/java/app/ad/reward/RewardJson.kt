/*
 * Reads and writes a Reward as a JSONObject; malformed or null text yields null, and a missing
 * amount parses as 0.
 */
package app.ad.reward

import strings.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseReward(json: String?): Reward? = try{
    val o = JSONObject(json?:"")
    Reward(
        rewardName = o.optString(StringDecoder.decode("", "")),
        rewardAmount = o.optInt(StringDecoder.decode("", ""))
    )
}catch (e:JSONException){
    null
}

fun Reward.toJson(): JSONObject{
    val o=JSONObject()
    o.put(StringDecoder.decode("", ""),rewardName)
    o.put(StringDecoder.decode("", ""),rewardAmount)
    return o
}
