/*
 * Turns org.json objects into bid response data, working top-down: parseBidResponse reads its
 * seat-bid array through parseSeatBidList, and each seat bid reads its bid array through
 * parseBidList. Every JSON key comes from ValviRel.A923Arrr5rr_2.A121zAzz9zz. Required fields use
 * get* calls, so a missing or mistyped field throws JSONException and aborts the whole parse.
 * Optional strings fall back to null, and optional integers use -1 as a sentinel that becomes
 * null.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONArray
import org.json.JSONObject

fun parseBidResponseSourceData(json: JSONObject): BidResponseSourceData {
    return BidResponseSourceData(
        data = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
    )
}

/**
 * Any missing status, code, message or nested data object throws, so no partial result is
 * returned.
 */
fun parseBidResponseSource(json: JSONObject): BidResponseSource {
    return BidResponseSource(
        status = json.getInt(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        code = json.getInt(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        message = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        data = parseBidResponseSourceData(json.getJSONObject(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")))
    )
}
/**
 * The price is read as a double and then narrowed to Float, so 12.345678912 becomes about
 * 12.345679. For h and w, a missing or negative value becomes null, while 0 stays 0.
 */
fun parseBid(json: JSONObject): Bid {
    return Bid(
        id = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")) ,
        impid = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("","")),
        price = json.getDouble(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")).toFloat(),
        nurl = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        crid = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        cid = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), null),
        lurl = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("",""), null),
        bundle = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), null),
        h = json.optInt(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), -1).takeIf { it >= 0 },
        w = json.optInt(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), -1).takeIf { it >= 0 }
    )
}

/**
 * Keeps the array order and returns an empty list for an empty array. An element that is not an
 * object throws.
 */
fun parseBidList(array: JSONArray): List<Bid> {
    return (0 until array.length()).map { i -> parseBid(array.getJSONObject(i)) }
}

/**
 * The seat may be absent, but the bid array is required.
 */
fun parseSeatBid(json: JSONObject): SeatBid {
    return SeatBid(
        seat = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), null),
        bid = parseBidList(json.getJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")))
    )
}

fun parseSeatBidList(array: JSONArray): List<SeatBid> {
    return (0 until array.length()).map { i -> parseSeatBid(array.getJSONObject(i)) }
}

/**
 * Like h and w, nbr becomes null when missing or negative. The token is required.
 */
fun parseBidResponse(json: JSONObject): BidResponse {
    return BidResponse(
        id = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", "")),
        bidid = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), null),
        cur = json.optString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), null),
        seatbid = parseSeatBidList(json.getJSONArray(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))),
        nbr = json.optInt(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""), -1).takeIf { it >= 0 },
        token = json.getString(ValviRel.A923Arrr5rr_2.A121zAzz9zz("", ""))
    )
}
