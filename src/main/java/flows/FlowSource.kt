package flows

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import request.ApiCall
import support.TypeReference

/** Runs a request on the IO threads and emits its answer, read as the given type. */
object FlowSource {
    @JvmStatic
    fun <T> fromCall(call: ApiCall, type: TypeReference<T>): Flow<T> =
        flow { emit(type.convert(call.fetch())) }.flowOn(Dispatchers.IO)

    @JvmStatic
    fun <T> flowOf(call: ApiCall, type: TypeReference<T>): Flow<T> = fromCall(call, type)
}
