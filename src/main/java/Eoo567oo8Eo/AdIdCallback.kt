package Eoo567oo8Eo

/** Why no advertising id came back. */
class AdIdError(val message: String?)

/** Hears the outcome of an advertising-id lookup. */
interface AdIdCallback {
    fun onSuccess(id: String?)

    fun onError(error: AdIdError)

    /** The failure under the name the Honor provider calls it. */
    fun onFailure(error: AdIdError) = onError(error)
}
