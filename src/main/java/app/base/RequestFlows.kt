package app.base

import kotlinx.coroutines.flow.Flow

fun requestFlow(scopeKey: String?, groupKey: String?, responseType: TypeReference<*>, call: ApiCall, resultType: TypeReference<*>): Flow<*> {
    return FlowSource.fromCall(call, resultType)
}
