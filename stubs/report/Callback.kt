// Stand-in for the event-report SDK's start-up callback (the SDK is not on Maven Central).
package report

interface Callback {
    fun onReady()
}
