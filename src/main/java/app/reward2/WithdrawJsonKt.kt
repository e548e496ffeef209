/*
 * Converts WithdrawItem values to and from JSON objects and builds one from a WalletItemData
 * record. Keys come from A923Arrr5rr_2.A121zAzz9zz, and toJson and fromJson must use the same key
 * for each field for an item to survive a round trip.
 */
package app.reward2

import ValviRel.A923Arrr5rr_2
import org.json.JSONException
import org.json.JSONObject

fun WithdrawItem.toJson(): JSONObject {

    return JSONObject().apply {
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), id)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), coin)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), amount)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), flag)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), step)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), needCount)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), enabled)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), hidden)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), pinned)
        put(A923Arrr5rr_2.A121zAzz9zz("", ""), done)
    }
}

fun fromJson(json: String?): WithdrawItem? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // both null and malformed input return null. A missing key reads as 0, false or an empty
        // string.
        val obj = JSONObject(json ?: "")
        WithdrawItem(
            id = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            coin = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            amount = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            flag = obj.optString(A923Arrr5rr_2.A121zAzz9zz("", "")),
            step = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            needCount = obj.optInt(A923Arrr5rr_2.A121zAzz9zz("", "")),
            enabled = obj.optBoolean(A923Arrr5rr_2.A121zAzz9zz("", "")),
            hidden = obj.optBoolean(A923Arrr5rr_2.A121zAzz9zz("", "")),
            pinned = obj.optBoolean(A923Arrr5rr_2.A121zAzz9zz("", "")),
            done = obj.optBoolean(A923Arrr5rr_2.A121zAzz9zz("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

fun fromWalletItemData(walletItemData: WalletItemData): WithdrawItem {

    // Coin and amount both take the wallet coin divided by 100, so an integer value of 250 gives
    // 2. needCount falls back to 5 when additional or needViewCount is null, and the item starts
    // at step 1 with every boolean off.
    return WithdrawItem(
        id = 0,
        coin = (walletItemData.coin / 100),
        amount = (walletItemData.coin / 100),
        flag = walletItemData.additional?.flag,
        step = 1,
        needCount = (walletItemData.additional?.needViewCount ?: 5).toInt(),
        enabled = false,
        hidden = false,
        pinned = false,
        done = false
    )
}
