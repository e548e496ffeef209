/*
 * Builds a URL by pairing fixed decoded parameter names with caller-supplied values and appending
 * them to a base URL as a URL-encoded query string. buildSearchUrl assembles the parameter map and
 * hands it to appendQuery, which picks a connector and joins the pairs; encodeValue encodes both
 * keys and values as UTF-8.
 */
package app.adactivity

import strings.StringDecoder
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object QueryUrlBuilder {

    @JvmField
    val DEFAULT_PARAM = StringDecoder.decode("", "")

    @Throws(UnsupportedEncodingException::class)
    fun buildSearchUrl(
        baseUrl: String,
        date: String,
        fromCity: String,
        toCity: String,
        fromCityCode: String,
        toCityCode: String,
        platCode: String = StringDecoder.decode("", ""),
        refId: String = StringDecoder.decode("", "")
    ): String {
        // mapOf keeps insertion order, so the query lists parameters in this order; if two decoded
        // keys were equal, the later value would replace the earlier one.
        val params = mapOf(
            StringDecoder.decode("", "") to date,
            StringDecoder.decode("", "") to fromCity,
            StringDecoder.decode("", "") to toCity,
            StringDecoder.decode("", "") to fromCityCode,
            StringDecoder.decode("", "") to toCityCode,
            StringDecoder.decode("", "") to platCode,
            StringDecoder.decode("", "") to refId
        )
        return appendQuery(baseUrl, params)
    }

    @Throws(UnsupportedEncodingException::class)
    fun appendQuery(baseUrl: String, params: Map<String, String>): String {
        // An empty map leaves baseUrl unchanged, with no connector added.
        if (params.isEmpty()) {
            return baseUrl
        }
        // The connector depends on whether baseUrl already contains the decoded marker string.
        val connector = if (baseUrl.contains(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val query = params.entries.joinToString(StringDecoder.decode("", "")) { entry ->
            encodeValue(entry.key) + "=" + encodeValue(entry.value)
        }
        return baseUrl + connector + query
    }

    @Throws(UnsupportedEncodingException::class)
    fun encodeValue(value: String): String {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.toString())
    }
}
