package aderror

/** The ad error under the name its listeners import. */
typealias AdError = ads.error.ApiError
