package flows

import http.HttpPost
import support.TypeReference
import kotlinx.coroutines.flow.Flow

/** Sends the request and reads its answer as [T]. */
inline fun <reified T> HttpPost.fetch(): Flow<T> = FlowSource.fromCall(call, TypeReference(T::class.java))
