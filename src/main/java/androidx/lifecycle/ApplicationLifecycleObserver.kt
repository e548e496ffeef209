package androidx.lifecycle

/**
 * The app's own observer of the process lifecycle (the callers name it in this package): it knows whether the app
 * is in the background and whether this start is a cold launch, and keeps the flag that lets the app change its
 * launcher icon when it goes to the background.
 */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {

    @set:JvmName("canChangeIcon")
    var canChangeIcon = true

    fun setCanChangeIcon(canChange: Boolean) {
        canChangeIcon = canChange
    }

    override fun onStart(owner: LifecycleOwner) {
        inBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground = true
        coldLaunch = false
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        private var inBackground = false
        private var coldLaunch = true

        @get:JvmName("inBackground")
        val isInBackground: Boolean get() = inBackground

        @JvmStatic
        fun isInBackground(): Boolean = inBackground

        /** True until the app has been in the background once. */
        @JvmStatic
        fun isColdLaunch(): Boolean = coldLaunch
    }
}
