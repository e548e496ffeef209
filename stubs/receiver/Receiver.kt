// Stand-in for the event-report SDK's broadcast receiver (not on Maven Central): the SDK registers it once it is
// ready to follow network changes; with nothing to send, there is nothing to register.
package receiver

import android.app.Application

object Receiver {
    @JvmStatic
    fun register(application: Application) {
    }
}
