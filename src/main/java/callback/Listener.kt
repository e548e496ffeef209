package callback

/** Told when a request is sent and when its answer or failure arrives; [owner] is the screen that asked, if any. */
open class Listener(val owner: Any?) {
    open fun onStart() {}
    open fun onSuccess(body: ByteArray) {}
    open fun onFailure(error: Throwable) {}
}
