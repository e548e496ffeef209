/*
 * Defines ApiError subclasses, each fixing one integer code and a decoded message, plus two
 * objects with static factories. Every call builds a fresh instance.
 */
package ads.error

import appenders.IntAppender
import strings.StringDecoder
import finishers.BuilderFinisher

// Base type for API errors: a numeric error code and an optional message.
open class ApiError(
    val errorCode: Int,
    val errorMessage: String?
) {
    /**
     * The text is built in three steps: a decoded prefix, then the code via IntAppender, then
     * BuilderFinisher adds the message and a ')' terminator. The message may be null, as it is for
     * NoFillError.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        IntAppender.append(builder, errorCode, "", "")
        return BuilderFinisher.finish(builder, errorMessage, ')')
    }
}

/**
 * All sixteen codes below are distinct, so a code identifies its subclass, but they are not in
 * numeric order (-7006 comes before -7005).
 */
class UnauthorizedError : ApiError(-7001, StringDecoder.decode("", ""))
class ForbiddenError : ApiError(-7002, StringDecoder.decode("", ""))
class MissingParameterError : ApiError(-7003, StringDecoder.decode("", ""))
class InvalidRequestError : ApiError(-7006, StringDecoder.decode("", ""))
class NetworkError : ApiError(-7005, StringDecoder.decode("", ""))
class ClientError : ApiError(-8001, StringDecoder.decode("", ""))
class ClientConfigError : ApiError(-8002, StringDecoder.decode("", ""))
class ServerUnknownError : ApiError(-9001, StringDecoder.decode("", ""))
class ServerMaintenanceError : ApiError(-9002, StringDecoder.decode("", ""))
class ServerBusyError : ApiError(-9003, StringDecoder.decode("", ""))
class ServerOverloadError : ApiError(-9004, StringDecoder.decode("", ""))
class ServiceUnavailableError : ApiError(-9006, StringDecoder.decode("", ""))
class GatewayError : ApiError(-9007, StringDecoder.decode("", ""))
class InternalServerError : ApiError(-9005, StringDecoder.decode("", ""))
class TimeoutError : ApiError(-4001, StringDecoder.decode("", ""))
/**
 * This is the only subclass with a null message.
 */
class NoFillError : ApiError(-7004, null)

/** The errors under the names the loaders use. */
object AdErrors {
    /** No ad of a parallel load came back. */
    @JvmStatic
    fun Unspecified(): ApiError = NoFillError()
}

/**
 * The call below is fully qualified because an unqualified NetworkError() here would resolve to
 * this member function and recurse.
 */
object AdFailure {
    @JvmStatic
    fun NetworkError(): ApiError = ads.error.NetworkError()
}
