/*
 * Reports whether an operation completed or failed with an ApiError.
 */
package ad.cache

import ads.error.ApiError

internal interface AdCallback {
    fun onFailure(adError: ApiError)
    fun onComplete()
}
