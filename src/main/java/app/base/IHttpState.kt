package app.base

/** Tells a caller how a request it started ended. */
interface IHttpState<T> {
    fun success()
    fun fail()
}
