package calls

import app.base.ProtoTypes
import app.base.RequestFlows
import kotlinx.coroutines.flow.Flow
import request.ApiCall

/** Runs the call and reads its answer as [T]. */
inline fun <reified T> ApiCall.responseFlow(): Flow<T> = RequestFlows.toFlow(this, ProtoTypes.typeRef(T::class.java))
