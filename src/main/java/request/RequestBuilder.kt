package request

/** Starts requests to the app's server, under the names the callers use. */
object RequestBuilder {
    @JvmStatic fun create(url: String): ApiCall = ApiCall(url)
    @JvmStatic fun get(url: String): ApiCall = ApiCall(url)
    fun service(url: String): ApiCall = ApiCall(url)

    val builder: RequestBuilder get() = this

    object Default {
        @JvmStatic fun newRequest(api: String): ApiCall = ApiCall(api)
    }

    object Factory {
        @JvmStatic fun create(api: String): ApiCall = ApiCall(api)
    }
}
