package app.init

import android.content.Context

/** A content SDK that the ad registry starts once a strategy names its platform. */
abstract class AbstractInitializer {
    abstract fun isDeferredInitialized(): Boolean

    abstract fun init(context: Context)
}
