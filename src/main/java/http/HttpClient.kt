package http

import request.ApiCall

/** A plain HTTP request with parameters, on the app's ApiCall. */
object HttpClient {
    fun post(url: String): HttpPost = HttpPost(url)
}

class HttpPost(url: String) {
    val call = ApiCall(url)

    fun put(key: String, value: Any?): HttpPost = apply { call.withParam(key, value) }
}
