// Stand-in for the multi-process support library the app configures at start (not on Maven Central): it keeps
// the settings it is given; the app runs in one process here.
package cluster

object ClusterCore {
    var multiProcess = false
        private set
    var keepAlive = false
        private set
    var processLimit = -1
        private set

    @JvmStatic
    fun setup(multiProcess: Boolean, keepAlive: Boolean, processLimit: Int) {
        this.multiProcess = multiProcess
        this.keepAlive = keepAlive
        this.processLimit = processLimit
    }
}
