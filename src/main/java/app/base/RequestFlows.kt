/*
 * Turns an ApiCall into a Flow of the requested result type. Every entry point ends in
 * FlowSource.fromCall with the call and resultType. The key and response-type parameters are
 * accepted but not used.
 */
package app.base

import flows.FlowSource
import kotlinx.coroutines.flow.Flow
import request.ApiCall
import support.TypeReference

fun <T> requestFlow(scopeKey: String?, groupKey: String?, responseType: TypeReference<T>, call: ApiCall, resultType: TypeReference<T>): Flow<T> {
    return FlowSource.fromCall(call, resultType)
}

/** requestFlow under the names the callers use. */
object RequestFlows {
    @JvmStatic
    fun <T> requestFlow(scopeKey: String?, groupKey: String?, responseType: TypeReference<T>, call: ApiCall, resultType: TypeReference<T>): Flow<T> =
        app.base.requestFlow(scopeKey, groupKey, responseType, call, resultType)

    @JvmStatic
    fun <T> request(scopeKey: String?, groupKey: String?, responseType: TypeReference<T>, call: ApiCall, resultType: TypeReference<T>): Flow<T> =
        app.base.requestFlow(scopeKey, groupKey, responseType, call, resultType)

    @JvmStatic
    fun <T> create(scopeKey: String?, groupKey: String?, responseType: TypeReference<T>, call: ApiCall, resultType: TypeReference<T>): Flow<T> =
        app.base.requestFlow(scopeKey, groupKey, responseType, call, resultType)

    @JvmStatic
    fun <T> toFlow(call: ApiCall, resultType: TypeReference<T>): Flow<T> = FlowSource.fromCall(call, resultType)
}
